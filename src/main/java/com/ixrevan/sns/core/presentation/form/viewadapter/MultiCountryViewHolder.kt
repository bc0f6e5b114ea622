package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw the chosen countries; the view only shows them, so only the shared binding applies.
 */
internal class MultiCountryViewHolder(itemView: SNSApplicantDataMultipleCountrySelectionFieldView, callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.CountrySelectItem, SNSApplicantDataMultipleCountrySelectionFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataMultipleCountrySelectionFieldView, item: FormItem.CountrySelectItem, itemCount: Int) {
    }
}
