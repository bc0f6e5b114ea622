/*
 * A horizontal layout that holds an optional square icon and a text that fills the remaining
 * width. The icon stays gone until a non-null drawable is given, so by default the text starts at
 * the edge.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.ixrevan.sns.R

/** A warning line: an icon followed by its text. */
class SNSWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val icon = SNSImageView(context)
    private val subtitle = SNSSubtitle2TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val iconSize = resources.getDimensionPixelSize(R.dimen.sns_margin_large)
        // The icon is a square the size of the large margin, with the small margin as the gap
        // before the text.
        addView(icon, LayoutParams(iconSize, iconSize).apply { marginEnd = resources.getDimensionPixelSize(R.dimen.sns_margin_small) })
        addView(subtitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        icon.isVisible = false
    }

    fun setSubtitle(text: CharSequence?) {
        subtitle.text = text
    }

    fun setIconStart(drawable: Drawable?) {
        icon.setImageDrawable(drawable)
        // A null drawable makes the icon gone again, which removes both its space and its margin.
        icon.isVisible = drawable != null
    }
}
