/*
 * Builds and rebinds calendar form fields, converting between the view's selected date and a
 * "yyyy-MM-dd" string read and written in UTC. createCalendarField makes a new view and passes it
 * to setupCalendarField. setupCalendarField is also called on a view shown again, so it resets the
 * date limit before applying the item's own. bindCalendarValue and formatSelectedDate both go
 * through the shared dateFormat, so a date parsed in formats back to the same day.
 */
package com.ixrevan.sns.core.presentation.form.viewutils

import android.content.Context
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataCalendarFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Shared by parsing and formatting; UTC keeps a parsed midnight from moving to a neighbouring day
 * when the device is in another zone.
 */
@JvmField
internal val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

internal fun createCalendarField(item: FormItem.CalendarItem, context: Context, callback: FormCallback?): SNSApplicantDataBaseFieldView {
    return setupCalendarField(SNSApplicantDataCalendarFieldView(context), item, callback)
}

/** Wires [item]'s date limit and value callback to [view], a new one or one shown again. */
internal fun setupCalendarField(view: SNSApplicantDataCalendarFieldView, item: FormItem.CalendarItem, callback: FormCallback?): SNSApplicantDataBaseFieldView {
    return view.apply {
        // Cleared first so a reused view that had a limit for a previous item loses it when this
        // item has none.
        constraints = null
        if (item.isValidationToday) {
            // Only dates before this moment yesterday can be picked
            constraints = CalendarConstraints.Builder()
                .setValidator(
                    DateValidatorPointBackward.before(
                        Calendar.getInstance()
                            .apply {
                                add(Calendar.DATE, -1)
                            }
                            .time.time,
                    ),
                )
                .build()
        }
        // Fires on every change and sends the value as FormBinder reads it from this view, so the
        // form sees the formatted string rather than the raw date.
        textChangedCallback = {
            callback?.onValueChanged(item, FormBinder.getViewValue(this, item))
        }
    }
}

internal fun SNSApplicantDataCalendarFieldView.bindCalendarValue(aValue: String?) {
    // A null value, or one that fails to parse, leaves no date selected instead of throwing.
    selectedDate = aValue?.let { try { dateFormat.parse(it) } catch (e: Exception) { null } }
}

internal fun SNSApplicantDataCalendarFieldView.formatSelectedDate(): String? {
    // Null when nothing is selected, so the field reads as empty.
    return selectedDate?.let { dateFormat.format(it) }
}
