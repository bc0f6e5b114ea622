package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.core.widget.doAfterTextChanged
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.core.widget.SNSTextInputEditText
import com.ixrevan.sns.internal.features.presentation.country.CountryItem

/**
 * A phone number with its country. Formatting and validity come from the phone kit attached to
 * [phoneInputLayout] through [phoneNumberPurifier] and [phoneNumberValidator].
 */
internal class SNSApplicantDataPhoneFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {

    override val labelView = SNSSubtitle1TextView(context)
    override val editText = SNSTextInputEditText(context).apply { inputType = InputType.TYPE_CLASS_PHONE }
    override val exampleView = SNSSubtitle2TextView(context)
    /**
     * The edit text sits inside this layout, not directly in the field. The layout is public so a
     * phone kit can be attached to it.
     */
    val phoneInputLayout = SNSFlaggedInputLayout(context).also { it.addView(editText) }

    /** Turns the shown text into the number to validate; blank when no number is typed. */
    var phoneNumberPurifier: (String) -> String = { it }
    var phoneNumberValidator: () -> Boolean = { true }
    var textChangedCallback: (String) -> Unit = {}

    /** Releases what was attached to the field; called before it is rebound or recycled. */
    var onClear: () -> Unit = {}

    init {
        addView(labelView)
        addView(phoneInputLayout)
        addView(exampleView)
        // Passes the shown text on every change, including changes made from code and by
        // formatting.
        editText.doAfterTextChanged { textChangedCallback(it?.toString().orEmpty()) }
    }

    /**
     * An empty field hands an empty string to the purifier.
     */
    fun getPurePhoneNumber(): String = phoneNumberPurifier(value.orEmpty())

    /**
     * Whatever validator was attached decides; with none set, every number counts as valid.
     */
    fun isValid(): Boolean = phoneNumberValidator()

    fun setCountry(country: CountryItem) {
        phoneInputLayout.country = country
    }
}
