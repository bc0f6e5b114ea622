/*
 * Separator lines for a RecyclerView: getItemOffsets leaves room below each row but the last, and
 * onDraw paints the line into that room, following each row's vertical translation.
 */
package com.ixrevan.sns.core.presentation.base.adapter.decorator

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a line of [height] pixels under every row but the last, inset by [start] and [end] pixels.
 */
internal class ListSeparatorDecoration(
    private val start: Float,
    private val end: Float,
    private val height: Float,
    color: Int,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The offset is truncated to whole pixels while the drawn line keeps the float height; a
        // height of 1.5 reserves 1 pixel but paints 1.5.
        if (!isLast(view, parent)) outRect.bottom = height.toInt()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            val top = child.bottom + child.translationY
            c.drawRect(parent.paddingLeft + start, top, parent.width - parent.paddingRight - end, top + height, paint)
        }
    }

    /**
     * The last row is the one at the adapter's final position; with no adapter the count is taken
     * as 0, so the compared position is -1.
     */
    private fun isLast(view: View, parent: RecyclerView): Boolean =
        parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
}
