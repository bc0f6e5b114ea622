package com.ixrevan.sns.core.presentation.form.viewadapter

import android.widget.CompoundButton
import androidx.core.view.children
import androidx.core.view.isVisible
import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBoolFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a tick box; each change of its box is reported as "true" or "false".
 */
internal class BoolViewHolder(itemView: SNSApplicantDataBoolFieldView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.BoolFormItem, SNSApplicantDataBoolFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataBoolFieldView, item: FormItem.BoolFormItem, itemCount: Int) {
        view.children.filterIsInstance<CompoundButton>().forEach {
            it.setOnCheckedChangeListener { _, _ -> callback?.onValueChanged(item, FormBinder.getViewValue(view, item)) }
        }
    }

    /** The box is also the label, so it stays shown when the field has no title to show. */
    override fun bindFields(view: SNSApplicantDataBoolFieldView, item: FormItem.BoolFormItem) {
        super.bindFields(view, item)
        view.children.filterIsInstance<CompoundButton>().forEach { it.isVisible = true }
    }
}
