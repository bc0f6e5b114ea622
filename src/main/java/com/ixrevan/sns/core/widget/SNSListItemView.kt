package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState

/** A row: an icon at the start, then a title over a subtitle. */
open class SNSListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    protected val icon = SNSImageView(context)
    private val title = SNSSubtitle1TextView(context)
    private val subtitle = SNSBodyTextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val iconSize = resources.getDimensionPixelSize(R.dimen.sns_margin_large)
        addView(icon, LayoutParams(iconSize, iconSize).apply { marginEnd = resources.getDimensionPixelSize(R.dimen.sns_margin_medium) })
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(title)
            addView(subtitle)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        icon.isVisible = false
        title.isVisible = false
        subtitle.isVisible = false
    }

    fun setIconStart(drawable: Drawable?) {
        icon.setImageDrawable(drawable)
        icon.isVisible = drawable != null
    }

    fun setTitle(text: CharSequence?) = title.showText(text)

    fun setSubtitle(text: CharSequence?) = subtitle.showText(text)
}

/** An intro "do" or "don't" row; its icon follows the step state (see [setSnsStepState]). */
class SNSIntroItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSListItemView(context, attrs) {

    internal var stepState: SNSStepState?
        get() = icon.stepState
        set(value) {
            icon.stepState = value
        }
}
