package com.ixrevan.sns.core.widget

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.google.android.material.color.MaterialColors

/** Shows [text], hiding the view while there is none. */
internal fun TextView.showText(text: CharSequence?) {
    this.text = text
    isVisible = !text.isNullOrEmpty()
}

internal fun View.errorColor(): Int =
    MaterialColors.getColor(this, com.google.android.material.R.attr.colorError, Color.RED)

internal fun Context.findActivity(): FragmentActivity? {
    var context: Context? = this
    // Wrapper contexts, such as themed ones, are unwrapped until an activity is found. The result
    // is null when the chain ends without a FragmentActivity.
    while (context is ContextWrapper) {
        if (context is FragmentActivity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Lays [raw] into [mask]: `#` takes a digit, `*` any character, other mask characters are copied
 * in while [raw] has more to place. Stops at a character that does not fit.
 */
internal fun applyMask(mask: String, raw: String): String {
    val out = StringBuilder()
    var i = 0
    // Mask "##/##" with "1234" gives "12/34". With "12" it gives "12", because the "/" is not
    // added once raw is used up. With "1a34" it gives "1". Raw must not hold the separators:
    // "12/34" stops at "12/".
    for (m in mask) {
        if (i >= raw.length) break
        when (m) {
            '#' -> if (raw[i].isDigit()) out.append(raw[i++]) else break
            '*' -> out.append(raw[i++])
            else -> out.append(m)
        }
    }
    return out.toString()
}
