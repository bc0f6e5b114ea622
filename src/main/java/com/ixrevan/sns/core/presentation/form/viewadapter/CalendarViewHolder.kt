/*
 * Binds a date row by handing the view, the item and the callback to setupCalendarField; this
 * holder adds no other wiring.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.viewutils.setupCalendarField
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataCalendarFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a date field, wired as createCalendarField wires a new one.
 */
internal class CalendarViewHolder(itemView: SNSApplicantDataCalendarFieldView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.CalendarItem, SNSApplicantDataCalendarFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataCalendarFieldView, item: FormItem.CalendarItem, itemCount: Int) {
        // Runs on every bind, so a recycled view is set up again for each item it shows; a null
        // callback is passed on as it is.
        setupCalendarField(view, item, callback)
    }
}
