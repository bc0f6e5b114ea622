package com.ixrevan.sns.internal.core.presentation.form

internal data class FieldId(val sectionId: String?, val itemId: String?)
