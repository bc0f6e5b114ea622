/*
 * Binds a tick box row: each CompoundButton directly inside the view gets a listener that reads
 * the whole view's value through FormBinder.getViewValue and sends it to onValueChanged.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import android.widget.CompoundButton
import androidx.core.view.children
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
            // The listener ignores the checked flag it receives and reads the view again;
            // rebinding replaces the previous item's listener, and a null callback reports
            // nothing.
            it.setOnCheckedChangeListener { _, _ -> callback?.onValueChanged(item, FormBinder.getViewValue(view, item)) }
        }
    }
}
