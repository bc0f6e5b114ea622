/*
 * Draws a read-only text row. bind runs bindView first and then bindFields, so the title label set
 * in bindView is replaced by the base class's formatted title, and that in turn is replaced by the
 * field's text when the field has any.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDescriptionView
import com.ixrevan.sns.internal.core.common.DeviceNfcChecker
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a description.
 */
internal class DescriptionViewHolder(itemView: SNSApplicantDataDescriptionView, callback: FormCallback?,valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem, SNSApplicantDataDescriptionView>(itemView, callback, valueProvider) {
    /**
     * Sets the title without the label marker formatting, but the base bindFields sets the label
     * again right after this.
     */
    override fun bindView(view: SNSApplicantDataDescriptionView, item: FormItem, itemCount: Int) {
        view.setLabel(item.field.title?.let { DeviceNfcChecker.toSpanned(it, view.context) })
    }

    /** A read-only text row shows its text instead, enabled so that its links take taps. */
    override fun bindFields(view: SNSApplicantDataDescriptionView, item: FormItem) {
        super.bindFields(view, item)
        item.field.text?.let {
            view.setLabel(DeviceNfcChecker.toSpanned(it, view.context))
            // Comes after super.bindFields, which sets enabled from item.isEnabled, so for rows
            // with text this value is the one that stays.
            view.isEnabled = true
        }
    }
}
