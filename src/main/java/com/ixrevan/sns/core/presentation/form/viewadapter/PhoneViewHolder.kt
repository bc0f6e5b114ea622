package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.viewutils.PhoneFieldFactory
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a phone field. The phone kit of the item bound before is released first.
 */
internal class PhoneViewHolder(itemView: SNSApplicantDataPhoneFieldView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.PhoneFormItem, SNSApplicantDataPhoneFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataPhoneFieldView, item: FormItem.PhoneFormItem, itemCount: Int) {
        view.onClear()
        PhoneFieldFactory.setupPhoneField(view, item, view.context, callback)
    }

    override fun onRecycled() {
        formView.onClear()
    }
}
