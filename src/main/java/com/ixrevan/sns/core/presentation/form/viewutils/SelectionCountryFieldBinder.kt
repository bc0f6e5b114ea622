/*
 * Builds and rebinds single-country selection fields. createCountryField makes a view and passes
 * it to setupCountryField. setupCountryField fills the list from item.countries and reports each
 * choice through the callback, so a reused view gets the current item's countries.
 * bindCountryValue shows the country name for a code.
 */
package com.ixrevan.sns.core.presentation.form.viewutils

import android.content.Context
import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.presentation.country.CountryItem

internal fun createCountryField(item: FormItem.CountryFieldItem, context: Context, callback: FormCallback?): SNSApplicantDataBaseFieldView {
    return setupCountryField(SNSApplicantDataSelectionCountryFieldView(context), item, callback)
}

/** Wires [item]'s countries and choice callback to [view], a new one or one shown again. */
internal fun setupCountryField(view: SNSApplicantDataSelectionCountryFieldView, item: FormItem.CountryFieldItem, callback: FormCallback?): SNSApplicantDataBaseFieldView {
    return view.apply {
        // Set on every setup so a reused view never keeps another item's list.
        this.items = CountryItem.fromCountriesMap(item.countries)

        // Sends the value as FormBinder reads it from this view each time a country is chosen.
        onCountrySelectedCallback = {
            callback?.onValueChanged(item, FormBinder.getViewValue(this, item))
        }
    }
}

internal fun SNSApplicantDataSelectionCountryFieldView.bindCountryValue(item: FormItem.CountryFieldItem, aValue: String?) {
    // Shows the name looked up by code, not the code itself; an unknown code shows an empty
    // string, and a null code is looked up as an empty key.
    value = item.countries[aValue ?: ""] ?: ""
}
