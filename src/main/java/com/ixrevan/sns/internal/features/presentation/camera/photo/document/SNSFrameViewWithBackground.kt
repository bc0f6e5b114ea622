package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Darkens the camera preview around a document-shaped frame, so the user knows where to hold the
 * document. The frame is centred, 90% of the width, with an ID card's proportions.
 */
internal class SNSFrameViewWithBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Alpha 153 of 255 is about 60% black.
     */
    private val backgroundPaint = Paint().apply { color = Color.argb(153, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val frame = RectF()

    init {
        // CLEAR only cuts through the background on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // On a view 1000 px wide, the frame is 900 × about 567.6 px with a corner radius of 36 px.
        val frameWidth = width * 0.9f
        val frameHeight = frameWidth / CARD_RATIO
        frame.set(
            (width - frameWidth) / 2, (height - frameHeight) / 2,
            (width + frameWidth) / 2, (height + frameHeight) / 2,
        )
        val radius = frameWidth * 0.04f
        // Order matters: the frame clears the dimmed layer drawn just before it.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        canvas.drawRoundRect(frame, radius, radius, framePaint)
    }

    private companion object {
        /** Width over height of an ID-1 card (85.60 × 53.98 mm). */
        const val CARD_RATIO = 85.60f / 53.98f
    }
}
