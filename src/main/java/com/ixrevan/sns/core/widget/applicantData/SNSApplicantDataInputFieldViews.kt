/*
 * Input fields for free text, a yes-or-no checkbox, a date, and a date with time. The text area,
 * date and date-time fields inflate their layouts into the base field and expose its label,
 * example and editor, so the base class's value, hint and text watcher act on those editors. The
 * date fields pass each pick to textChangedCallback as the text the editor shows.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.datepicker.CalendarConstraints
import com.ixrevan.sns.databinding.ApplicantDataTextAreaFieldBinding
import com.ixrevan.sns.databinding.DateFieldBinding
import com.ixrevan.sns.databinding.DateTimeFieldBinding
import java.util.Date

internal class SNSApplicantDataTextAreaFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {

    /**
     * Inflates into this view; the overrides below point the base class at the inflated views.
     */
    private val binding = ApplicantDataTextAreaFieldBinding.inflate(LayoutInflater.from(context), this)
    override val labelView = binding.label
    override val exampleView = binding.example
    override val editText = binding.editor
}

/** A checkbox whose text is the field's label. */
internal class SNSApplicantDataBoolFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {

    /**
     * Created and added before labelView is assigned from it, because property initializers run in
     * order.
     */
    private val checkBox = AppCompatCheckBox(context).also { addView(it) }
    override val labelView = checkBox

    /** The box is also the label, so it stays shown without a title. */
    override fun setLabel(label: CharSequence?) {
        checkBox.text = label
    }

    var isChecked: Boolean
        get() = checkBox.isChecked
        set(value) {
            checkBox.isChecked = value
        }
}

/** A date picked from a calendar; [textChangedCallback] gets the shown date after each pick. */
internal class SNSApplicantDataCalendarFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {

    private val binding = DateFieldBinding.inflate(LayoutInflater.from(context), this)
    override val labelView = binding.label
    override val exampleView = binding.example
    /**
     * A getter rather than a stored value, so each read asks the date input for its current
     * editor.
     */
    override val editText get() = binding.dateInput.editText

    var textChangedCallback: (String) -> Unit = {}

    /** Limits the dates the calendar offers; null offers any. */
    var constraints: CalendarConstraints?
        get() = binding.dateInput.constraints
        set(value) {
            binding.dateInput.constraints = value
        }

    var selectedDate: Date?
        get() = binding.dateInput.date
        set(value) {
            binding.dateInput.date = value
        }

    init {
        // value is the base getter over the editor, so the callback receives the shown date text,
        // or an empty string when there is no editor.
        binding.dateInput.onDateChanged = { textChangedCallback(value.orEmpty()) }
    }
}

/** A date and time of day; [textChangedCallback] gets the shown text after each pick. */
internal class SNSApplicantDataDateTimeFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {

    private val binding = DateTimeFieldBinding.inflate(LayoutInflater.from(context), this)
    override val labelView = binding.label
    override val exampleView = binding.example
    override val editText get() = binding.dateTimeInput.editText

    var textChangedCallback: (String) -> Unit = {}

    var selectedDate: Date?
        get() = binding.dateTimeInput.date
        set(value) {
            binding.dateTimeInput.date = value
        }

    init {
        // Works the same way as the date field: value gives the combined text shown in the editor.
        binding.dateTimeInput.onDateChanged = { textChangedCallback(value.orEmpty()) }
    }
}
