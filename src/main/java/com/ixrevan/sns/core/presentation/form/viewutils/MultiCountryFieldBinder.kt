/*
 * Turns selected country codes into CountryItem entries named from the form item, for a
 * multiple-country field.
 */
package com.ixrevan.sns.core.presentation.form.viewutils

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.presentation.country.CountryItem

internal fun SNSApplicantDataMultipleCountrySelectionFieldView.bindSelectedCountries(item: FormItem.CountrySelectItem, selectedCountryCodes: List<String>?) {
    val codes = selectedCountryCodes ?: emptyList()
    val namesByCode = item.countryNames

    // Codes missing from countryNames are dropped, so a code without a name is never shown; a null
    // list clears the selection.
    selectedCountries = codes.mapNotNull { code ->
        namesByCode[code]?.let { CountryItem(code, it) }
    }
}
