package com.ixrevan.sns.core.widget

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.features.presentation.country.getFlagDrawable
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

open class SNSTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputLayout(context, attrs)

class SNSTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs)

/** An input with the chosen country's flag as its start icon. */
class SNSFlaggedInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSTextInputLayout(context, attrs) {

    /** Called with each country set, by code or by the user. */
    internal var onCountryChanged: ((CountryItem) -> Unit)? = null

    internal var country: CountryItem? = null
        set(value) {
            field = value
            setStartIconDrawable(value?.getFlagDrawable(context))
            value?.let { onCountryChanged?.invoke(it) }
        }
}

/**
 * A date input: a tap opens a date picker, and the picked date is shown in the device's date
 * format. Dates are UTC midnights, as the picker gives them.
 */
open class SNSDateInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSTextInputLayout(context, attrs) {

    var constraints: CalendarConstraints? = null
    var onDateChanged: (() -> Unit)? = null

    var date: Date? = null
        set(value) {
            field = value
            editText?.setText(value?.let { format(it) })
        }

    init {
        addView(SNSTextInputEditText(context).apply {
            isFocusable = false
            setOnClickListener { pickDate() }
        })
    }

    protected open fun format(date: Date): String =
        DateFormat.getMediumDateFormat(context).apply { timeZone = UTC }.format(date)

    private fun pickDate() {
        val fragmentManager = context.findActivity()?.supportFragmentManager ?: return
        MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(constraints)
            .apply { date?.let { setSelection(it.time) } }
            .build()
            .apply { addOnPositiveButtonClickListener { onPicked(Date(it)) } }
            .show(fragmentManager, PICKER_TAG)
    }

    protected open fun onPicked(date: Date) {
        this.date = date
        onDateChanged?.invoke()
    }

    protected companion object {
        const val PICKER_TAG = "SNSDatePicker"
        val UTC: TimeZone = TimeZone.getTimeZone("UTC")
    }
}

/** A date input that asks for the time of day after the date. */
class SNSDateTimeInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSDateInputLayout(context, attrs) {

    override fun format(date: Date): String =
        super.format(date) + " " + DateFormat.getTimeFormat(context).apply { timeZone = UTC }.format(date)

    override fun onPicked(date: Date) {
        val fragmentManager = context.findActivity()?.supportFragmentManager ?: return
        val time = Calendar.getInstance(UTC).apply { this.time = this@SNSDateTimeInputLayout.date ?: date }
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(if (DateFormat.is24HourFormat(context)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(time.get(Calendar.HOUR_OF_DAY))
            .setMinute(time.get(Calendar.MINUTE))
            .build()
        picker.addOnPositiveButtonClickListener {
            val dateTime = Calendar.getInstance(UTC).apply {
                this.time = date
                set(Calendar.HOUR_OF_DAY, picker.hour)
                set(Calendar.MINUTE, picker.minute)
            }
            super.onPicked(dateTime.time)
        }
        picker.show(fragmentManager, PICKER_TAG)
    }
}
