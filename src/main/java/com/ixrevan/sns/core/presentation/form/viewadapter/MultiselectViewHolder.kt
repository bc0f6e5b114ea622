package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.readValues
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.FieldTag.OtherFieldTag.Options.SelectedOption

/**
 * Used to draw a multiselect: one checkbox per option of the field; each toggle reports the
 * values the view holds then.
 */
internal class MultiselectViewHolder(itemView: SNSApplicantDataMutilselectFieldView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.MultiselectItem, SNSApplicantDataMutilselectFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataMutilselectFieldView, item: FormItem.MultiselectItem, itemCount: Int) {
        view.items = item.field.options.orEmpty().map { SelectedOption(it.id, it.title ?: "", it.description) }
        view.onSelectionChanged = { callback?.onValuesChanged(item, view.readValues(item).orEmpty()) }
    }
}
