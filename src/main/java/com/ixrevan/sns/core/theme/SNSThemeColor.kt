/*
 * Pairs a light-mode and a dark-mode color, with dark defaulting to light.
 */
package com.ixrevan.sns.core.theme

import androidx.annotation.ColorInt
import com.ixrevan.sns.core.SNSThemeAnnotation

@SNSThemeAnnotation
data class SNSThemeColor(@ColorInt val light: Int, @ColorInt val dark: Int = light)
