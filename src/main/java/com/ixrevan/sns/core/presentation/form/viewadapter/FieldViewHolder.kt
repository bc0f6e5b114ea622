package com.ixrevan.sns.core.presentation.form.viewadapter

import androidx.core.widget.doAfterTextChanged
import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.SNSApplicantDataFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormFieldRules
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.util.applyInputConfig

/**
 * Used to draw a text field, and any item without a view type of its own. Edits are reported for
 * the item bound last.
 */
internal class FieldViewHolder(itemView: SNSApplicantDataFieldView, callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem, SNSApplicantDataFieldView>(itemView, callback, valueProvider) {

    private var item: FormItem? = null

    init {
        itemView.editText?.doAfterTextChanged { text ->
            val item = item ?: return@doAfterTextChanged
            if (!text.isNullOrEmpty()) callback?.onValueEntered(item)
            callback?.onValueChanged(item, FormBinder.getViewValue(itemView, item))
        }
    }

    override fun bindView(view: SNSApplicantDataFieldView, item: FormItem, itemCount: Int) {
        this.item = item
        if (item is FormItem.TextFormItem) {
            FormFieldRules.getValidationRule(item.tag).applyInputConfig(view.editText)
            view.masks = item.masks.orEmpty()
        }
    }
}
