/*
 * Builds the whole intro section inside a given root view: an optional title, an optional
 * subtitle, the views for the content blocks, and the text of the primary button, all read from
 * one data map. showContent assembles a padded vertical LinearLayout. It takes block views from a
 * new IntroContentBuilder that shares this builder's extensionProvider and appListener. It then
 * replaces the contents of the container view with that layout. The standalone flag picks larger
 * text styles (H1 and Subtitle2) or smaller ones (H2 and Body) for the title and subtitle.
 */
package com.ixrevan.sns.core.presentation.intro

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Button
import android.widget.LinearLayout
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeMetricHelper
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.theme.SNSThemeMetric
import com.ixrevan.sns.core.widget.SNSBodyTextView
import com.ixrevan.sns.core.widget.SNSH1TextView
import com.ixrevan.sns.core.widget.SNSH2TextView
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.internal.core.common.AppListener
import com.ixrevan.sns.internal.core.common.SpannedUtils
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionProvider

/**
 * standalone defaults to true, so callers that omit it get the H1/Subtitle2 styling.
 */
internal class IntroSectionBuilder(
    private val extensionProvider: ExtensionProvider,
    private val standalone: Boolean = true,
    private val appListener: AppListener?,
) {

    private fun createTitleView(
        context: Context,
        text: CharSequence?,
    ): View {
        // Both branches are then set up the same way, so text conversion, link handling and
        // alignment do not depend on standalone.
        return if (standalone) {
            SNSH1TextView(context)
        } else {
            SNSH2TextView(context)
        }.apply {
            this.text = text?.let { extensionProvider.toSpanned(it) }
            SpannedUtils.setOnLinkClickListener(this) { url -> appListener?.onLinkClick(url) }
            val textAlignment = ThemeMetricHelper.currentTheme()
                ?.let { ThemeMetricHelper.getMetricValue(it, SNSMetricElement.SCREEN_HEADER_ALIGNMENT) }
                ?: SNSThemeMetric.TextAlignment.CENTER.value
            ThemeMetricHelper.applyAlignment(this, textAlignment)
        }
    }

    /**
     * With a null margin, bottomMargin keeps its default of 0, which is what the call that wraps
     * the whole content uses.
     */
    private fun createMarginParams(margin: Int? = null): MarginLayoutParams = MarginLayoutParams(
        MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT
    ).apply {
        margin?.let { this.bottomMargin = it }
    }

    private fun createSubtitleView(
        context: Context,
        text: CharSequence?,
    ): View {
        return if (standalone) {
            SNSSubtitle2TextView(context)
        } else {
            SNSBodyTextView(context)
        }.apply {
            this.text = text?.let { extensionProvider.toSpanned(it) }
            SpannedUtils.setOnLinkClickListener(this) { url -> appListener?.onLinkClick(url) }
            val textAlignment = ThemeMetricHelper.currentTheme()
                ?.let { ThemeMetricHelper.getMetricValue(it, SNSMetricElement.SCREEN_HEADER_ALIGNMENT) }
                ?: SNSThemeMetric.TextAlignment.CENTER.value
            ThemeMetricHelper.applyAlignment(this, textAlignment)
        }
    }

    fun showContent(
        rootView: View, data: Map<String, *>,
        contentContainerId: Int = R.id.sns_container,
        buttonId: Int = R.id.sns_primary_button,
    ) {
        // If the root view has no context, the method returns before any view is built or changed.
        val context = rootView.context ?: return

        // Side padding is set on the whole column, so the title, subtitle and every content view
        // share the same horizontal inset.
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val sidePadding = context.resources.getDimensionPixelSize(R.dimen.sns_margin_medium)
            setPadding(sidePadding, 0, sidePadding, 0)
        }

        val title = data["title"] as? String
        val subtitle = data["subtitle"] as? String
        val contentBlocks = data["contentBlocks"] as? List<*>

        val defaultSpacing = context.resources.getDimensionPixelSize(R.dimen.sns_margin_small)
        val largeSpacing = context.resources.getDimensionPixelSize(R.dimen.sns_margin_large)

        // The title gap depends on whether a subtitle follows. With a subtitle it is
        // sns_margin_small, and the subtitle then carries sns_margin_large. Without one, the title
        // itself takes sns_margin_large, so the gap before the content stays large.
        val titleBottomMargin = subtitle?.let { defaultSpacing } ?: largeSpacing

        title?.let {
            content.addView(createTitleView(context, it), createMarginParams(titleBottomMargin))
        }

        subtitle?.let {
            content.addView(createSubtitleView(context, it), createMarginParams(largeSpacing))
        }

        // A missing or empty "contentBlocks" list skips the block views entirely.
        if (!contentBlocks.isNullOrEmpty()) {
            val builder = IntroContentBuilder(extensionProvider, appListener)
            val contentViews = builder.createContentViews(context, contentBlocks)
            val defaultItemSpacing =
                context.resources.getDimensionPixelSize(R.dimen.sns_margin_small_tiny)
            // With four content views the bottom margins are defaultItemSpacing three times and
            // then 0.
            contentViews.forEachIndexed { index, contentView ->
                content.addView(
                    contentView, createMarginParams(
                        if (index == contentViews.size - 1) {
                            // no spacing after the last item
                            0
                        } else {
                            defaultItemSpacing
                        }
                    )
                )
            }
        }

        // Clearing first means repeated calls replace the earlier section instead of stacking
        // below it. If no container with that id exists, the built content is never attached.
        rootView.findViewById<ViewGroup>(contentContainerId)?.apply {
            removeAllViews()
            addView(content, createMarginParams())
        }

        (data["actionTitle"] as? String)?.let { actionTitle ->
            rootView.findViewById<Button>(buttonId)?.apply {
                // The button keeps its previous text when "actionTitle" is missing or not a
                // String, or when no button with that id is found.
                text = actionTitle
            }
        }

    }

}
