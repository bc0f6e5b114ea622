package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.readValues
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView
import com.ixrevan.sns.core.widget.findActivity
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.features.presentation.country.picker.CountryPicker

/**
 * Used to draw the chosen countries; a tap opens the picker with them ticked, and the countries
 * confirmed there are shown and reported by their codes.
 */
internal class MultiCountryViewHolder(itemView: SNSApplicantDataMultipleCountrySelectionFieldView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.CountrySelectItem, SNSApplicantDataMultipleCountrySelectionFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataMultipleCountrySelectionFieldView, item: FormItem.CountrySelectItem, itemCount: Int) {
        view.setOnClickListener {
            val activity = view.context.findActivity() ?: return@setOnClickListener
            val countries = CountryItem.fromCountriesMap(item.countryNames)
            CountryPicker.showCountryPickerWithSelection(activity, countries, view.selectedCountries.toSet(), object : CountryPicker.CountryItemsListener {
                override fun onItemsSelected(items: List<CountryItem>) {
                    view.selectedCountries = items
                    callback?.onValuesChanged(item, view.readValues(item).orEmpty())
                }
            })
        }
    }
}
