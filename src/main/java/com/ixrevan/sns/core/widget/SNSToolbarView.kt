package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/** A toolbar whose navigation button closes the screen. */
open class SNSToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Toolbar(context, attrs) {

    /**
     * The navigation button works as the close button. This replaces any navigation listener set
     * before.
     */
    fun setOnCloseButtonClickListener(listener: () -> Unit) {
        setNavigationOnClickListener { listener() }
    }

    /**
     * Null removes the navigation button, and the close action with it.
     */
    fun setCloseButtonDrawable(drawable: Drawable?) {
        navigationIcon = drawable
    }
}

/** A toolbar drawn in white over dark content such as a camera preview. */
class SNSToolbarViewInverse @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSToolbarView(context, attrs) {
    init {
        setTitleTextColor(Color.WHITE)
    }
}
