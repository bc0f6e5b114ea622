/*
 * A family of text views, each of which fixes a text size in sp, and for some a bold weight, when
 * it is built; all of them go through applyStyle in the shared base class. The styling runs in
 * init blocks after the AppCompatTextView constructor has read the XML attributes, so it overrides
 * the size given in layout XML. Later setTextSize calls override it in turn.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

open class SNSTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * The size is in sp, so it scales with the user's font setting. Bold keeps the current
     * typeface family and changes only its style, and false leaves the typeface as it is.
     */
    protected fun applyStyle(sizeSp: Float, bold: Boolean = false) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        if (bold) setTypeface(typeface, Typeface.BOLD)
    }
}

class SNSH1TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs) {
    init {
        applyStyle(24f, bold = true)
    }
}

class SNSH2TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs) {
    init {
        applyStyle(20f, bold = true)
    }
}

open class SNSSubtitle1TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs) {
    init {
        applyStyle(16f, bold = true)
    }
}

/** A subtitle in a faded colour, for placeholders. */
class SNSSubtitle1WeakTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSSubtitle1TextView(context, attrs) {
    init {
        // This runs after the parent's init, so it fades whatever colours the view has by then.
        // Alpha 0x99 is 153 of 255, about 60 percent opacity, and it is applied to every state in
        // the colour list.
        setTextColor(textColors.withAlpha(WEAK_ALPHA))
    }

    private companion object {
        const val WEAK_ALPHA = 0x99
    }
}

class SNSSubtitle2TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs) {
    init {
        applyStyle(14f)
    }
}

class SNSBodyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs) {
    init {
        applyStyle(16f)
    }
}

class SNSCaptionTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs) {
    init {
        applyStyle(12f)
    }
}

/** Shows the running time of a recording. */
class SNSRecorderTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs) {
    init {
        applyStyle(14f, bold = true)
        // Replaces the bold typeface set by applyStyle with bold monospace, so every digit has the
        // same width while the time changes.
        setTypeface(Typeface.MONOSPACE, Typeface.BOLD)
    }
}
