package com.ixrevan.sns.core.presentation.form.viewadapter

import androidx.core.widget.doAfterTextChanged
import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTextAreaFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a text area. Edits are reported for the item bound last.
 */
internal class TextAreaViewHolder(itemView: SNSApplicantDataTextAreaFieldView, callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.TextAreaFormItem, SNSApplicantDataTextAreaFieldView>(itemView, callback, valueProvider) {

    private var item: FormItem? = null

    init {
        itemView.editText?.doAfterTextChanged { text ->
            val item = item ?: return@doAfterTextChanged
            callback?.onValueChanged(item, FormBinder.getViewValue(itemView, item))
            if (!text.isNullOrEmpty()) callback?.onValueEntered(item)
        }
    }

    override fun bindView(view: SNSApplicantDataTextAreaFieldView, item: FormItem.TextAreaFormItem, itemCount: Int) {
        this.item = item
    }
}
