package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.viewutils.RadioGroupFieldFactory
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataRadioGroupView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a radio group with the tag's options.
 */
internal class RadioViewHolder(itemView: SNSApplicantDataRadioGroupView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.RadioFormItem, SNSApplicantDataRadioGroupView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataRadioGroupView, item: FormItem.RadioFormItem, itemCount: Int) {
        RadioGroupFieldFactory.setupRadioGroupField(view, item, callback)
    }
}
