package com.ixrevan.sns.core.theme

import android.view.View

/** A metric value: a size or a text alignment. */
sealed interface SNSThemeMetric {

    /** A size in dp. */
    data class Size(val dp: Float) : SNSThemeMetric

    /** [value] is a `View.TEXT_ALIGNMENT_*` constant. */
    enum class TextAlignment(val value: Int) : SNSThemeMetric {
        LEFT(View.TEXT_ALIGNMENT_VIEW_START),
        CENTER(View.TEXT_ALIGNMENT_CENTER),
        RIGHT(View.TEXT_ALIGNMENT_VIEW_END),
    }
}
