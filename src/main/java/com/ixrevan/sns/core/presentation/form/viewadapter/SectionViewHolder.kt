package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.viewutils.SectionFieldFactory
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSectionView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a section header with the tag's description under it.
 */
internal class SectionViewHolder(itemView: SNSApplicantDataSectionView, callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.SectionFormItem, SNSApplicantDataSectionView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataSectionView, item: FormItem.SectionFormItem, itemCount: Int) {
        SectionFieldFactory.setupSectionField(view, item, view.context)
    }
}
