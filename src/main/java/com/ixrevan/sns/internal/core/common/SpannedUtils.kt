package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

internal object SpannedUtils {

    /**
     * Taps on links in [view] go to [listener] with the link's url instead of opening it.
     */
    fun setOnLinkClickListener(view: TextView, listener: (String) -> Unit) {
        view.movementMethod = object : LinkMovementMethod() {
            override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    val layout = widget.layout
                    val x = event.x - widget.totalPaddingLeft + widget.scrollX
                    val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                    val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x)
                    val span = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                    if (span != null) {
                        listener(span.url)
                        return true
                    }
                }
                return super.onTouchEvent(widget, buffer, event)
            }
        }
    }

    /**
     * A field label: [text] followed by the field's [marker] (such as the mark of an optional
     * field), when there is one.
     */
    @Suppress("UNUSED_PARAMETER")
    fun formatLabel(text: CharSequence, context: Context, marker: CharSequence?): CharSequence =
        if (marker.isNullOrEmpty()) text else SpannableStringBuilder(text).append(' ').append(marker)
}
