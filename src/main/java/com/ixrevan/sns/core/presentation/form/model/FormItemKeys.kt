package com.ixrevan.sns.core.presentation.form.model

import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField

/**
 * Keys under which form values are stored. A phone field stores its country and dial code under
 * its own field id with a suffix.
 */
internal object FormItemKeys {

    /**
     * For example, section "personal" and field "email" give "personal.email".
     */
    fun key(item: FormItem): String = "${item.sectionId}.${item.field.id}"

    /**
     * For example, field id "phone" gives "phone_country". The copy gets a new FormField with only
     * this id set.
     */
    fun countryKey(item: FormItem.PhoneFormItem): FormItem = item.copy(field = FormField(id = item.field.id + COUNTRY_SUFFIX))

    fun phoneCodeKey(item: FormItem.PhoneFormItem): FormItem = item.copy(field = FormField(id = item.field.id + PHONE_CODE_SUFFIX))

    /**
     * Null when formStrings is null or has no entry for the key.
     */
    fun getErrorMessage(error: FieldError, formStrings: FormViewModel.FormStrings?): String? = when (error) {
        // The key must match the string table's key exactly as spelled.
        FieldError.REQUIRED -> formStrings?.get("sns_quiestionnaire_field_isRequired")
        FieldError.NOT_VALID -> formStrings?.get("sns_quiestionnaire_field_isNotValid")
    }

    private const val COUNTRY_SUFFIX = "_country"
    private const val PHONE_CODE_SUFFIX = "_phoneCode"
}
