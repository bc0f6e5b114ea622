/*
 * Turns a list of loosely typed content blocks, where each block is a map keyed by strings such as
 * "type", "header", "text" and "image", into Android views for an intro screen. createContentViews
 * is the single entry point: it reads each block's "type" and hands the block to one private
 * builder per type. Every text value is converted through the injected extensionProvider.toSpanned
 * before it is shown. Images are resolved by name through DependencyHolder.iconHandler. Only the
 * plain header and body views forward link taps to appListener; intro items, list items and the
 * image header do not.
 */
package com.ixrevan.sns.core.presentation.intro

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeMetricHelper
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.theme.SNSThemeMetric
import com.ixrevan.sns.core.widget.SNSBodyTextView
import com.ixrevan.sns.core.widget.SNSH2TextView
import com.ixrevan.sns.core.widget.SNSImageView
import com.ixrevan.sns.core.widget.SNSIntroItemView
import com.ixrevan.sns.core.widget.SNSListItemView
import com.ixrevan.sns.core.widget.setSnsStepState
import com.ixrevan.sns.internal.core.common.DependencyHolder
import com.ixrevan.sns.internal.core.common.AppListener
import com.ixrevan.sns.internal.core.common.SpannedUtils
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionProvider

/**
 * appListener is nullable; when it is null, link taps in header and body views are caught but go
 * nowhere.
 */
internal class IntroContentBuilder(
    private val extensionProvider: ExtensionProvider,
    private val appListener: AppListener?,
) {

    // Creates image header view (image/title/subtitle)
    private fun createImageHeaderItem(
        context: Context,
        image: String,
        title: CharSequence?,
        subtitle: CharSequence?,
    ): View {
        // The result is a vertical stack of image, H2 title and body subtitle, each with its own
        // margins, so the caller only needs to place the stack as a whole.
        return LinearLayout(context).apply {
            this.orientation = LinearLayout.VERTICAL

            this.addView(
                SNSImageView(context).apply {
                    this.scaleType = ImageView.ScaleType.FIT_CENTER
                    // Icons come from DependencyHolder's icon handler, not from
                    // the injected extensionProvider. Text, by contrast, goes through the injected
                    // one.
                    this.setImageDrawable(DependencyHolder.iconHandler.onResolveIcon(context, image))
                },
                ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.sns_icon_size_huge)
                ).apply { bottomMargin = context.resources.getDimensionPixelSize(R.dimen.sns_margin_medium_small) }
            )

            this.addView(
                SNSH2TextView(context).apply {
                    // A null title leaves the text null instead of converting it; unlike
                    // createHeaderView, no link click listener is attached here.
                    this.text = title?.let { extensionProvider.toSpanned(it) }
                    // Falls back to CENTER when there is no current theme or when the theme yields
                    // no value for SCREEN_HEADER_ALIGNMENT.
                    val textAlignment = ThemeMetricHelper.currentTheme()
                        ?.let { ThemeMetricHelper.getMetricValue(it, SNSMetricElement.SCREEN_HEADER_ALIGNMENT) }
                        ?: SNSThemeMetric.TextAlignment.CENTER.value
                    ThemeMetricHelper.applyAlignment(this, textAlignment)
                },
                createLayoutParams().apply { bottomMargin = context.resources.getDimensionPixelSize(R.dimen.sns_margin_medium) },
            )

            this.addView(
                SNSBodyTextView(context).apply {
                    this.text = subtitle?.let { extensionProvider.toSpanned(it) }
                },
                createLayoutParams().apply {
                    // Equal small margins above and below separate the subtitle from the title's
                    // own bottom margin and from whatever follows the stack.
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.sns_margin_small_tiny)
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.sns_margin_small_tiny)
                },
            )

        }
    }

    /**
     * Creates an icon view
     */
    private fun createIconView(context: Context, image: String): View {
        // No layout params or scale type are set here, so sizing comes entirely from the params
        // the caller passes to addView.
        return SNSImageView(context).apply {
            this.setImageDrawable(DependencyHolder.iconHandler.onResolveIcon(context, image))
        }
    }

    /**
     * Creates a header view (H2 text style)
     */
    private fun createHeaderView(context: Context, text: CharSequence?): View {
        return SNSH2TextView(context).apply {
            this.text = text?.let { extensionProvider.toSpanned(it) }
            // Each tapped URL is passed to appListener.onLinkClick; with no listener the tap is
            // dropped.
            SpannedUtils.setOnLinkClickListener(this) { url -> appListener?.onLinkClick(url) }
            val textAlignment = ThemeMetricHelper.currentTheme()
                ?.let { ThemeMetricHelper.getMetricValue(it, SNSMetricElement.SCREEN_HEADER_ALIGNMENT) }
                ?: SNSThemeMetric.TextAlignment.CENTER.value
            ThemeMetricHelper.applyAlignment(this, textAlignment)
        }
    }

    /**
     * Creates a text view (body text style)
     */
    private fun createBodyView(context: Context, text: CharSequence?): View {
        return SNSBodyTextView(context).apply {
            this.text = text?.let { extensionProvider.toSpanned(it) }
            SpannedUtils.setOnLinkClickListener(this) { url -> appListener?.onLinkClick(url) }
        }
    }

    private fun createIntroItem(
        context: Context,
        image: String,
        title: CharSequence?,
        subtitle: CharSequence?,
        state: SNSStepState,
    ): View {
        // Title, subtitle and icon are filled in the same way for both "do" and "dont" blocks; the
        // state given to setSnsStepState is the only difference between them.
        return SNSIntroItemView(context).apply {
            this.setTitle(title?.let { extensionProvider.toSpanned(it) })
            this.setSubtitle(subtitle?.let { extensionProvider.toSpanned(it) })
            this.setIconStart(DependencyHolder.iconHandler.onResolveIcon(context, image))
            this.setSnsStepState(state)
        }
    }

    /**
     * Creates an intro item in the approved state ("do" block).
     */
    private fun createApprovedItem(
        context: Context,
        image: String,
        title: CharSequence?,
        subtitle: CharSequence?,
    ): View {
        return createIntroItem(context, image, title, subtitle, SNSStepState.APPROVED)
    }

    /**
     * Creates an intro item in the rejected state ("dont" block).
     */
    private fun createRejectedItem(
        context: Context,
        image: String,
        title: CharSequence?,
        subtitle: CharSequence?,
    ): View {
        return createIntroItem(context, image, title, subtitle, SNSStepState.REJECTED)
    }

    private fun createListItemsView(
        context: Context,
        listItems: List<Map<String, *>>,
    ): View {
        val container = LinearLayout(context).apply {
            this.orientation = LinearLayout.VERTICAL
        }

        // Spacing goes below each row except the last. With three items the bottom margins are
        // defaultSpacing, defaultSpacing, then 0, so no extra gap is left below the list.
        val defaultSpacing = context.resources.getDimensionPixelSize(R.dimen.sns_margin_tiny_micro)
        listItems.forEachIndexed { index, listItem ->
            val view = SNSListItemView(context).apply {
                // A missing or non-String image becomes an empty name that is still passed to the
                // icon handler; what that yields is up to the handler.
                val image = listItem["image"] as? String ?: ""
                setIconStart(DependencyHolder.iconHandler.onResolveIcon(context, image))
                // A title or subtitle that is missing or not a String is set as null instead of
                // being converted.
                setTitle((listItem["title"] as? String)?.let { extensionProvider.toSpanned(it) })
                setSubtitle((listItem["subtitle"] as? String)?.let { extensionProvider.toSpanned(it) })
            }

            container.addView(view, createLayoutParams().apply {
                bottomMargin = if (index == listItems.size - 1) 0 else defaultSpacing
            })
        }

        return container
    }

    /**
     * Each call returns a new instance because callers change its margins per view; one shared
     * instance would apply the last margin to every view that holds it.
     */
    private fun createLayoutParams(): MarginLayoutParams = MarginLayoutParams(
        MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT
    )

    fun createContentViews(context: Context, contentBlocks: List<*>): List<View> {
        // Entries that are not maps are dropped silently and the remaining blocks keep their
        // order. Because of type erasure, the filter checks only that an entry is a Map, not its
        // key or value types.
        val blocks: List<Map<*, *>> = contentBlocks.filterIsInstance<Map<*, *>>()
        val views = mutableListOf<View>()
        for (block in blocks) {
            // A "header" block reads "header" first, then "text", then falls back to an empty
            // string, so it always yields a view. A "listItems" block whose value is missing or
            // not a List yields null. A list that is present but empty still yields an empty
            // container.
            val contentView = when (block["type"]) {
                "header" -> createHeaderView(
                    context,
                    block["header"] as? String ?: block["text"] as? String ?: ""
                )

                "listItems" -> (block["listItems"] as? List<*>)?.let { listItems ->
                    createListItemsView(context, listItems.filterIsInstance<Map<String, *>>())
                }

                "image" -> createIconView(context, block["image"] as? String ?: "")
                "single" -> createImageHeaderItem(
                    context,
                    block["image"] as? String ?: "",
                    block["header"] as? String,
                    block["text"] as? String,
                )

                "text" -> createBodyView(context, block["text"] as? String)
                "do" -> createApprovedItem(
                    context,
                    block["image"] as? String ?: "",
                    block["header"] as? String,
                    block["text"] as? String,
                )

                "dont" -> createRejectedItem(
                    context,
                    block["image"] as? String ?: "",
                    block["header"] as? String,
                    block["text"] as? String,
                )

                else -> null
            }
            // Null results from unknown types are skipped, so the returned list can be shorter
            // than the input, and its indexes need not match the block indexes.
            contentView?.let(views::add)
        }
        return views
    }

}
