/*
 * Holds a typeface together with an integer text size for one theme font.
 */
package com.ixrevan.sns.core.theme

import android.graphics.Typeface
import androidx.annotation.Dimension
import com.ixrevan.sns.core.SNSThemeAnnotation

@SNSThemeAnnotation
data class SNSThemeFont(
    val typeface: Typeface,
    @Dimension val sizeSp: Int
)
