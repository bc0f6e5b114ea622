/*
 * Bundles the views, parent size, icon drawables and layout type that AnimationController passes
 * to each animation builder.
 */
package com.ixrevan.sns.core.widget

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

internal data class Config(
    val type: SNSMrtdInstructionView.Type,
    val phone: View,
    val icon: ImageView,
    val document: View,
    val parentWidth: Int,
    val parentHeight: Int,
    val iconDrawable: Drawable?,
    val iconSuccessDrawable: Drawable?
)
