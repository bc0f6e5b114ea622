package com.ixrevan.sns.internal.core.presentation.form

/**
 * A [FormDataSource] that also holds fields with several values (multi-selects).
 */
internal interface FormProvider : FormDataSource {
    fun getValues(sectionId: String, itemId: String): List<String>?
}
