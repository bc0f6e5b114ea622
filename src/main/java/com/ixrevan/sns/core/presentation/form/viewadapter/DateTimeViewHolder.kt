package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.viewutils.setupDateTimeField
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDateTimeFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a date and time field.
 */
internal class DateTimeViewHolder(itemView: SNSApplicantDataDateTimeFieldView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.DateTimeItem, SNSApplicantDataDateTimeFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataDateTimeFieldView, item: FormItem.DateTimeItem, itemCount: Int) {
        setupDateTimeField(view, item, callback)
    }
}
