/*
 * Binds a single country choice row by handing the view, the item and the callback to
 * setupCountryField; this holder adds no other wiring.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.viewutils.setupCountryField
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a single country choice.
 */
internal class CountryViewHolder(itemView: SNSApplicantDataSelectionCountryFieldView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.CountryFieldItem, SNSApplicantDataSelectionCountryFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataSelectionCountryFieldView, item: FormItem.CountryFieldItem, itemCount: Int) {
        // Runs on every bind, so a recycled view is set up again for each item it shows; a null
        // callback is passed on as it is.
        setupCountryField(view, item, callback)
    }
}
