/*
 * Does for date-time fields what the calendar binder does for dates, using a "yyyy-MM-dd'T'HH:mm"
 * string read and written in UTC. createDateTimeField builds a view and passes it to
 * setupDateTimeField. setupDateTimeField only sets the change callback, so calling it again on a
 * reused view is harmless. bindDateTimeValue parses a string into the selected date, and
 * formatSelectedDateTime turns that date back into the same form.
 */
package com.ixrevan.sns.core.presentation.form.viewutils

import android.content.Context
import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDateTimeFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Minutes are the finest unit kept: any seconds in a selected date are dropped when it is
 * formatted.
 */
@JvmField
internal val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

internal fun createDateTimeField(item: FormItem.DateTimeItem, context: Context, callback: FormCallback?): SNSApplicantDataBaseFieldView {
    return setupDateTimeField(SNSApplicantDataDateTimeFieldView(context), item, callback)
}

/** Wires [item]'s value callback to [view], a new one or one shown again. */
internal fun setupDateTimeField(view: SNSApplicantDataDateTimeFieldView, item: FormItem.DateTimeItem, callback: FormCallback?): SNSApplicantDataBaseFieldView {
    return view.apply {
        textChangedCallback = {
            callback?.onValueChanged(item, FormBinder.getViewValue(this, item))
        }
    }
}

internal fun SNSApplicantDataDateTimeFieldView.bindDateTimeValue(aValue: String?) {
    // Null or unparseable input leaves no date selected rather than throwing.
    selectedDate = aValue?.let { try { dateTimeFormat.parse(it) } catch (e: Exception) { null } }
}

internal fun SNSApplicantDataDateTimeFieldView.formatSelectedDateTime(): String? {
    return selectedDate?.let { dateTimeFormat.format(it) }
}
