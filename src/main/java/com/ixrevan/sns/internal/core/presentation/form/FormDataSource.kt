package com.ixrevan.sns.internal.core.presentation.form

/**
 * Current value of each form field, by section and item id.
 */
internal interface FormDataSource {
    fun getValue(sectionId: String, itemId: String): String?
}
