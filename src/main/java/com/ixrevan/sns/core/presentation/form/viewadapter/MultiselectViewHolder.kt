package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw the chosen options of a multiselect; the view only shows them, so only the shared
 * binding applies.
 */
internal class MultiselectViewHolder(itemView: SNSApplicantDataMutilselectFieldView, callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.MultiselectItem, SNSApplicantDataMutilselectFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataMutilselectFieldView, item: FormItem.MultiselectItem, itemCount: Int) {
    }
}
