package com.ixrevan.sns.core.presentation.form.viewadapter

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataCalendarFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import java.util.Calendar

/**
 * Used to draw a date field. As in createCalendarField, today-validation allows only dates before
 * this moment yesterday.
 */
internal class CalendarViewHolder(itemView: SNSApplicantDataCalendarFieldView, private val callback: FormCallback?, valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.CalendarItem, SNSApplicantDataCalendarFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataCalendarFieldView, item: FormItem.CalendarItem, itemCount: Int) {
        view.constraints = if (item.isValidationToday) {
            val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }.timeInMillis
            CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.before(yesterday)).build()
        } else {
            null
        }
        view.textChangedCallback = {
            callback?.onValueChanged(item, FormBinder.getViewValue(view, item))
        }
    }
}
