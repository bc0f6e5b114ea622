package com.ixrevan.sns.core.presentation.helper

import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.theme.SNSTheme
import com.ixrevan.sns.core.theme.SNSThemeMetric
import com.ixrevan.sns.core.theme.SNSTypographyElement
import com.ixrevan.sns.core.theme.colors
import com.ixrevan.sns.core.theme.fonts
import com.ixrevan.sns.core.theme.metrics

/** Reads the theme in use; every lookup gives null when the theme does not set the element. */
internal object ThemeMetricHelper {

    @Volatile
    private var theme: SNSTheme? = null

    fun setTheme(theme: SNSTheme?) {
        this.theme = theme
    }

    fun currentTheme(): SNSTheme? = theme

    /** A size metric in pixels. */
    fun metric(theme: SNSTheme, element: SNSMetricElement): Float? =
        (theme.metrics[element] as? SNSThemeMetric.Size)?.let {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.dp, Resources.getSystem().displayMetrics)
        }

    /** An alignment metric as a `View.TEXT_ALIGNMENT_*` value. */
    fun getMetricValue(theme: SNSTheme, element: SNSMetricElement): Int? =
        (theme.metrics[element] as? SNSThemeMetric.TextAlignment)?.value

    fun applyAlignment(view: TextView, alignment: Int) {
        view.textAlignment = alignment
    }

    /** The dark or light variant of the element's colour. */
    fun color(theme: SNSTheme, element: SNSColorElement, isDark: Boolean): Int? =
        theme.colors[element]?.let { if (isDark) it.dark else it.light }

    /** Which colour variant applies to [view]: true (dark) when it is shown in night mode. */
    fun isNightMode(view: View): Boolean =
        view.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun applyTypography(view: TextView, typography: SNSTypographyElement, color: SNSColorElement) {
        val theme = currentTheme() ?: return
        theme.fonts[typography]?.let {
            view.typeface = it.typeface
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.sizeSp.toFloat())
        }
        color(theme, color, isNightMode(view))?.let(view::setTextColor)
    }
}
