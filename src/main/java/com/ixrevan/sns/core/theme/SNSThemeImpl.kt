package com.ixrevan.sns.core.theme

import com.ixrevan.sns.core.SNSThemeAnnotation

@PublishedApi
internal class SNSThemeImpl : SNSTheme, SNSThemeHolder {
    val colorsScope = ColorsScope()
    val fontsScope = FontsScope()
    val metricsScope = MetricsScope()

    override val theme: SNSTheme get() = this

    override fun updateTheme(block: SNSTheme.() -> Unit): SNSThemeHolder = apply(block)
}

/** Colours by element, e.g. `this[SNSColorElement.LIST_SEPARATOR] = SNSThemeColor(0xFFE0E0E0.toInt())`. */
@SNSThemeAnnotation
class ColorsScope internal constructor() : MutableMap<SNSColorElement, SNSThemeColor> by mutableMapOf()

@SNSThemeAnnotation
class FontsScope internal constructor() : MutableMap<SNSTypographyElement, SNSThemeFont> by mutableMapOf()

@SNSThemeAnnotation
class MetricsScope internal constructor() : MutableMap<SNSMetricElement, SNSThemeMetric> by mutableMapOf()
