package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.viewutils.TextAreaFieldFactory
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTextAreaFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a text area. Edits are reported for the item bound last.
 */
internal class TextAreaViewHolder(itemView: SNSApplicantDataTextAreaFieldView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.TextAreaFormItem, SNSApplicantDataTextAreaFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataTextAreaFieldView, item: FormItem.TextAreaFormItem, itemCount: Int) {
        TextAreaFieldFactory.setupTextAreaField(view, item, callback)
    }
}
