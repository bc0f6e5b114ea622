package com.ixrevan.sns.internal.log

/**
 * Tag for [any]'s log entries: the simple name of its class.
 */
internal fun logTag(any: Any): String = any.javaClass.simpleName.ifEmpty { any.javaClass.name }
