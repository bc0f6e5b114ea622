/*
 * Holds an indent row, used for indent and divider items. All of its binding comes from the base
 * class.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSIndentView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw an indent.
 */
internal class IndentViewHolder(itemView: SNSIndentView, callback: FormCallback?,valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem, SNSIndentView>(itemView, callback, valueProvider) {
    /**
     * Nothing specific to this row is bound here. Label, value, error and the other fields come
     * from the base bindFields.
     */
    override fun bindView(view: SNSIndentView, item: FormItem, itemCount: Int) {
    }
}
