/*
 * Three loading indicators: two ProgressBar subclasses that only choose a platform style, and a
 * custom view that draws a fixed row of dots and lights one at a time. The dots view drives itself
 * with a Runnable that reposts itself. The Runnable is posted on attach and removed on detach, so
 * the dots animate only while the view is in a window. Each tick advances the lit index and
 * invalidates the view, and onDraw reads that index to choose which dot is bright.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.google.android.material.color.MaterialColors

/** A spinning indicator for screen-wide loading. */
class SNSProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, android.R.attr.progressBarStyle)

/** A thin horizontal indicator of work in progress. */
class SNSProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    /**
     * The horizontal style would otherwise show a fixed fill level, so indeterminate mode is set
     * to show ongoing work.
     */
    init {
        isIndeterminate = true
    }
}

/** A row of dots lit one after another while attached. */
class SNSDotsProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * One dot's diameter, in pixels. The gap between dots is also one diameter, because dots sit
     * in every second slot.
     */
    private val dotSize = resources.getDimension(com.ixrevan.sns.R.dimen.sns_margin_small)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Reads colorPrimary from the theme as this view's context sees it, and falls back to gray
        // when the theme does not define it.
        color = MaterialColors.getColor(this@SNSDotsProgressView, androidx.appcompat.R.attr.colorPrimary, Color.GRAY)
    }
    private var active = 0
    private val step = object : Runnable {
        override fun run() {
            // Wraps around, so with three dots the lit index runs 0, 1, 2, 0.
            active = (active + 1) % DOTS
            invalidate()
            // Reposting keeps the loop running until removeCallbacks in onDetachedFromWindow,
            // which also keeps a pending tick from firing on a detached view.
            postDelayed(this, STEP_MS)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(step, STEP_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    /**
     * The wanted width is the dots plus the gaps: 3 dots give 5 diameters. With an 8 px dot that
     * is 40 px wide and 8 px tall, and resolveSize then fits each to the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((dotSize * (DOTS * 2 - 1)).toInt(), widthMeasureSpec),
            resolveSize(dotSize.toInt(), heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        val radius = dotSize / 2
        for (i in 0 until DOTS) {
            paint.alpha = if (i == active) 255 else DIM_ALPHA
            // The centre x of dot i is radius + 2i·dotSize, so with an 8 px dot the centres fall
            // at 4, 20 and 36 px. Each dot is centred on the measured height.
            canvas.drawCircle(radius + i * dotSize * 2, height / 2f, radius, paint)
        }
    }

    private companion object {
        const val DOTS = 3
        const val STEP_MS = 300L
        const val DIM_ALPHA = 80
    }
}
