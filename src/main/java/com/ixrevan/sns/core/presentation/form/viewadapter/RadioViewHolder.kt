package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataRadioGroupView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.FieldTag
import com.ixrevan.sns.internal.features.data.model.common.FieldTag.Input.Options.SelectedOption

/**
 * Used to draw a radio group with the tag's options.
 */
internal class RadioViewHolder(itemView: SNSApplicantDataRadioGroupView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.RadioFormItem, SNSApplicantDataRadioGroupView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataRadioGroupView, item: FormItem.RadioFormItem, itemCount: Int) {
        view.items = selectedOptions(item.tag)
        view.onSelectionChanged = { selectedValue: String ->
            if (FormBinder.shouldNotify(view, item)) {
                callback?.onValueChanged(item, selectedValue)
            }
        }
    }
}

/** As in the field factories, an option missing a key or title gets its index instead. */
internal fun selectedOptions(tag: FieldTag): List<SelectedOption> =
    tag.options?.mapIndexed { index, option ->
        SelectedOption(key = option.key ?: index.toString(), title = option.title ?: index.toString(), extra = option.extra)
    }.orEmpty()
