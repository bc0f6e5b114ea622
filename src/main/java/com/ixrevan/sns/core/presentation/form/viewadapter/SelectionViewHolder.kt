package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.viewutils.SelectionFieldFactory
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a dropdown with the tag's options.
 */
internal class SelectionViewHolder(itemView: SNSApplicantDataSelectionFieldView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.SelectionFormItem, SNSApplicantDataSelectionFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataSelectionFieldView, item: FormItem.SelectionFormItem, itemCount: Int) {
        SelectionFieldFactory.setupSelectionField(view, item, callback)
    }
}
