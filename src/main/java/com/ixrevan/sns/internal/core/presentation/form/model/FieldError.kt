package com.ixrevan.sns.internal.core.presentation.form.model

/**
 * A blank value of a required field gets REQUIRED only, never NOT_VALID.
 */
internal enum class FieldError { REQUIRED, NOT_VALID }
