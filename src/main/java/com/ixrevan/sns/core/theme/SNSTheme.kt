/*
 * Builds themes whose colors, fonts and metrics scopes are reached through extension properties or
 * block-style configurers. Every accessor casts the receiver to SNSThemeImpl, so each one assumes
 * the theme came from SNSTheme() or newSNSTheme().
 */
package com.ixrevan.sns.core.theme

sealed interface SNSTheme

interface SNSThemeHolder {
    val theme: SNSTheme

    fun updateTheme(block: SNSTheme.() -> Unit): SNSThemeHolder
}

fun SNSTheme.colors(
    block: ColorsScope.() -> Unit
) {
    (this as SNSThemeImpl).colorsScope.block()
}

val SNSTheme.colors: ColorsScope
    get() {
        return (this as SNSThemeImpl).colorsScope
    }

fun SNSTheme.fonts(
    block: FontsScope.() -> Unit
) {
    (this as SNSThemeImpl).fontsScope.block()
}

val SNSTheme.fonts: FontsScope
    get() {
        return (this as SNSThemeImpl).fontsScope
    }


val SNSTheme.metrics: MetricsScope
    get() {
        return (this as SNSThemeImpl).metricsScope
    }

fun SNSTheme.metrics(
    block: MetricsScope.() -> Unit
) {
    (this as SNSThemeImpl).metricsScope.block()
}


/**
 * Each call makes a new instance, and colors, fonts and metrics blocks inside it configure that
 * one theme.
 */
inline fun SNSTheme(
    block: SNSTheme.() -> Unit
): SNSTheme {
    return SNSThemeImpl().also {
        block.invoke(it)
    }
}

fun newSNSTheme(): SNSThemeHolder {
    return SNSThemeImpl()
}
