package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSubtitleView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a subtitle; its text is the label set by the shared binding.
 */
internal class SubtitleViewHolder(itemView: SNSApplicantDataSubtitleView, callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem, SNSApplicantDataSubtitleView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataSubtitleView, item: FormItem, itemCount: Int) {
    }
}
