/*
 * Tells whether the whole input matches Android's standard e-mail address pattern.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import android.util.Patterns

internal object EmailValidator {
    fun isValid(input: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(input).matches()
}
