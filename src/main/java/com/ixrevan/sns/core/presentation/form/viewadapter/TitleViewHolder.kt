package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTitleView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a title; its text is the label set by the shared binding.
 */
internal class TitleViewHolder(itemView: SNSApplicantDataTitleView, callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem, SNSApplicantDataTitleView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataTitleView, item: FormItem, itemCount: Int) {
    }
}
