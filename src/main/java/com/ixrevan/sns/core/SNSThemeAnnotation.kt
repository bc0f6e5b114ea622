package com.ixrevan.sns.core

/** Marks the theme DSL types, so a block cannot reach an outer scope's members by accident. */
@DslMarker
@Target(AnnotationTarget.CLASS)
annotation class SNSThemeAnnotation
