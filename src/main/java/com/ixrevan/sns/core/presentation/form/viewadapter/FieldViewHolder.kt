package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.viewutils.TextFieldFactory
import com.ixrevan.sns.core.widget.SNSApplicantDataFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a text field, and any item without a view type of its own; a text item's edits are
 * reported. The limit, masks and watcher of the item bound before are dropped first.
 */
internal class FieldViewHolder(itemView: SNSApplicantDataFieldView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem, SNSApplicantDataFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataFieldView, item: FormItem, itemCount: Int) {
        view.textWatcher = null
        view.editText.filters = arrayOf()
        view.masks = emptyList()
        if (item is FormItem.TextFormItem) TextFieldFactory.setupTextField(view, item, callback)
    }
}
