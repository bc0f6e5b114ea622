package com.ixrevan.sns.core.widget.autocompletePhone

import android.content.Context
import android.text.TextWatcher
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout
import com.ixrevan.sns.core.widget.applyMask
import com.ixrevan.sns.core.widget.findActivity
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.features.presentation.country.picker.CountryPicker
import com.ixrevan.sns.internal.features.presentation.country.picker.CountryPickerDialog

/** A country's phone numbers: the dial code and the national number's [pattern] (`#` a digit). */
data class PhoneMask(val dialCode: String, val pattern: String) {

    /** The national digits of [number], which starts with this dial code (non-digits are skipped). */
    internal fun nationalDigits(number: String): String = number.filter(Char::isDigit).removePrefix(dialCode)

    /** [raw] as "+<dial code> <national number laid into the pattern>"; null without national digits. */
    fun format(raw: String): String? =
        nationalDigits(raw).takeIf { it.isNotEmpty() }?.let { "+$dialCode ${applyMask(pattern, it)}" }

    internal fun isComplete(number: String): Boolean = nationalDigits(number).length == pattern.count { it == '#' }
}

interface ValidationListener {
    fun onValidate(isValid: Boolean, isBlank: Boolean)
}

/**
 * Formats and checks the number typed into a flagged input for the country chosen there; the flag
 * opens a country picker. Reports validity to the listener after each change.
 */
internal class PhoneKit(
    private var inputLayout: SNSFlaggedInputLayout,
    private val phoneMasks: Map<String, PhoneMask>,
    private val listener: ValidationListener,
) {
    private var watcher: TextWatcher? = null

    fun getCountry(): CountryItem? = inputLayout.country

    fun getMask(): PhoneMask? = getCountry()?.let { phoneMasks[it.code] }

    fun isValid(): Boolean {
        val number = inputLayout.editText?.text?.toString().orEmpty()
        return getMask()?.isComplete(number) ?: number.any(Char::isDigit)
    }

    /** Starts on [country], or the first of [countries] when it is null; the picker offers [countries]. */
    fun attachToInput(inputLayout: SNSFlaggedInputLayout, countries: List<CountryItem>, country: CountryItem?) {
        this.inputLayout = inputLayout
        val editText = inputLayout.editText ?: return
        watcher = editText.doAfterTextChanged { text ->
            if (text == null) return@doAfterTextChanged
            val mask = getMask()
            mask?.format(text.toString())?.takeIf { it != text.toString() }?.let { text.replace(0, text.length, it) }
            val national = mask?.nationalDigits(text.toString()) ?: text.filter(Char::isDigit).toString()
            listener.onValidate(isValid(), national.isEmpty())
        }
        var previous: PhoneMask? = null
        inputLayout.onCountryChanged = { picked ->
            // Keeps the national number typed so far and puts the new country's dial code before it.
            val national = previous?.nationalDigits(editText.text.toString()) ?: editText.text.toString().filter(Char::isDigit)
            previous = phoneMasks[picked.code]
            editText.setText(previous?.let { "+${it.dialCode} $national" } ?: national)
        }
        inputLayout.setStartIconOnClickListener {
            val activity = inputLayout.context.findActivity() ?: return@setStartIconOnClickListener
            CountryPicker.showCountryPicker(activity, countries, object : CountryPicker.CountryItemListener {
                override fun onItemSelected(item: CountryItem) {
                    inputLayout.country = item
                }
            })
        }
        inputLayout.country = country ?: countries.firstOrNull()
    }

    /** Stops acting on the input and closes a country picker it opened. */
    fun detach(context: Context) {
        watcher?.let { inputLayout.editText?.removeTextChangedListener(it) }
        watcher = null
        inputLayout.onCountryChanged = null
        inputLayout.setStartIconOnClickListener(null)
        (context.findActivity()?.supportFragmentManager?.findFragmentByTag(CountryPickerDialog.TAG) as? DialogFragment)?.dismiss()
    }
}

/** A kit for numbers of [countries] (code to name), formatted by their [phoneMasks]. */
internal fun getPhoneKit(
    inputLayout: SNSFlaggedInputLayout,
    countries: Map<String, String>,
    phoneMasks: Map<String, PhoneMask>,
    listener: ValidationListener,
): PhoneKit = PhoneKit(inputLayout, phoneMasks.filterKeys { it in countries }, listener)
