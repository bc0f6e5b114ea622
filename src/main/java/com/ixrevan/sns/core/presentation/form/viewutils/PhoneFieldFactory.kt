package com.ixrevan.sns.core.presentation.form.viewutils

import android.content.Context
import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.model.FormItemKeys
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView
import com.ixrevan.sns.core.widget.autocompletePhone.ValidationListener
import com.ixrevan.sns.core.widget.autocompletePhone.getPhoneKit
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError
import com.ixrevan.sns.internal.core.presentation.form.model.FormFieldRules
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.log.SdkLogger

/**
 * Factory for creating and managing phone input fields
 */
internal object PhoneFieldFactory {
    
    /**
     * Creates a new phone input field view with country code selection
     * 
     * @param item The phone form item configuration
     * @param context Android context
     * @param callback Form callback for value changes
     * @return Base field view
     */
    @JvmStatic
    fun createPhoneField(
        item: FormItem.PhoneFormItem,
        context: Context,
        callback: FormCallback?
    ): SNSApplicantDataBaseFieldView {
        return setupPhoneField(SNSApplicantDataPhoneFieldView(context), item, context, callback)
    }

    /**
     * Wires the phone kit, purifier, validator and callbacks of [view] to [item].
     */
    @JvmStatic
    fun setupPhoneField(
        view: SNSApplicantDataPhoneFieldView,
        item: FormItem.PhoneFormItem,
        context: Context,
        callback: FormCallback?
    ): SNSApplicantDataBaseFieldView {
        
        // Initialize with supported countries
        val countries = CountryItem.fromCountriesMap(item.countries)
        // With no supported countries the view is returned bare: no phone kit, purifier, validator
        // or text callback is wired, so this field never reports values or validation.
        if (countries.isEmpty()) return view
        
        // Initialize phone format kit for validation and masking
        val phoneKit = getPhoneKit(
            view.phoneInputLayout,
            item.countries,
            item.phoneMasks,
            object : ValidationListener {
                override fun onValidate(isValid: Boolean, isBlank: Boolean) {
                    callback?.onValidityChanged(item, isValid, isBlank)
                }
            }
        )
        
        // Set up phone number purifier using the current mask
        view.phoneNumberPurifier = {
            phoneKit.getMask()?.format(it).orEmpty()
        }
        
        // Set up validator (only for required fields)
        if (!item.isOptional) {
            // Optional fields get no validator, so the view's own validity check does not depend
            // on the phone kit for them.
            view.phoneNumberValidator = {
                phoneKit.isValid()
            }
        }
        
        // Attach to input with country selection UI
        phoneKit.attachToInput(view.phoneInputLayout, countries, null)
        
        // Listen for text changes
        view.textChangedCallback = {
            SdkLogger.v("SNSApplicantDataPhoneFieldView", "textChangedCallback: $it")
            
            // Report the selected country
            val country = phoneKit.getCountry()
            if (country != null) {
                // The country and dial code are stored under separate keys before the phone value,
                // so a listener reacting to the phone value sees the matching country already
                // recorded.
                callback?.onValueChanged(FormItemKeys.countryKey(item), country.code)
            }
            
            // Report the dial code of the current mask
            val mask = phoneKit.getMask()
            if (mask != null) {
                callback?.onValueChanged(FormItemKeys.phoneCodeKey(item), mask.dialCode)
            }
            
            // Update phone value
            callback?.onValueChanged(item, FormBinder.getViewValue(view, item))
        }
        
        // The kit is detached when the view is cleared so it stops acting on an input that is no
        // longer in use.
        view.onClear = {
            phoneKit.detach(context)
        }
        
        return view
    }
    
    /**
     * Extracts normalized phone number (digits only with + prefix)
     * 
     * @param view The phone field view
     * @return Normalized phone number (e.g., "+1234567890")
     */
    @JvmStatic
    fun getNormalizedPhone(view: SNSApplicantDataPhoneFieldView): String {
        // Every non-digit is dropped, including spaces, dashes and any leading plus, before one
        // plus is added back; "+1 (234) 567-890" becomes "+1234567890". An empty value yields just
        // "+".
        val value = view.value.orEmpty().filter(Char::isDigit)
        return "+$value"
    }
    
    /**
     * Gets phone validation error message
     * 
     * @param view The phone field view
     * @param formStrings Localized strings for error messages
     * @param item The form item with validation rules
     * @return Error message or null if valid
     */
    @JvmStatic
    fun getPhoneErrorMessage(
        view: SNSApplicantDataPhoneFieldView,
        formStrings: FormViewModel.FormStrings?,
        item: FormItem.PhoneFormItem
    ): String? {
        var error = FormFieldRules.validateValue(item.tag, view.getPurePhoneNumber())
        // The view's own validity is checked only when the tag rules pass, so a rule error always
        // takes precedence over NOT_VALID.
        if (error == null && !view.isValid()) {
            error = FieldError.NOT_VALID
        }
        
        return error?.let { FormItemKeys.getErrorMessage(it, formStrings) }
    }
    
    /**
     * Checks if the phone field is valid
     * 
     * @param view The phone field view
     * @param item The form item with validation rules
     * @return True if field is valid, false otherwise
     */
    @JvmStatic
    fun isPhoneFieldValid(
        view: SNSApplicantDataPhoneFieldView,
        item: FormItem.PhoneFormItem
    ): Boolean {
        var error = FormFieldRules.validateValue(item.tag, view.getPurePhoneNumber())
        if (error == null && !view.isValid()) {
            error = FieldError.NOT_VALID
            // A blank number is not reported as invalid here; whether blank is allowed is decided
            // only by the required flag below.
            if (view.getPurePhoneNumber().isBlank()) {
                error = null
            }
        }
        
        var isValid = true
        // A required field with a blank number fails even when no error was found above.
        if (item.tag.required == true && view.getPurePhoneNumber().isBlank()) {
            isValid = false
        } else if (error != null) {
            isValid = false
        }
        
        return isValid
    }
    
    /**
     * Applies phone value and country code to the view from value provider
     * 
     * @param view The phone field view
     * @param item The form item configuration
     * @param valueProvider Value provider to get stored values
     */
    @JvmStatic
    fun applyPhoneValue(
        view: SNSApplicantDataPhoneFieldView,
        item: FormItem.PhoneFormItem,
        valueProvider: FormValueProvider
    ) {
        // Parse country code from phone value (e.g., "+1234567890" -> extract "1")
        val supportedCountries = CountryItem.fromCountriesMap(item.countries)
        if (supportedCountries.isEmpty()) return
        
        val phoneMasks = item.phoneMasks
        val value = valueProvider.value(item).orEmpty()
        // The first mask whose dial code prefixes the stored value wins, so with overlapping codes
        // such as "+1" and "+12" the result depends on map order. A mask without a dial code
        // matches through "+-1", which no digit-only value starts with.
        val fromPhone = phoneMasks.entries.firstOrNull {
            value.startsWith("+${it.value.dialCode ?: "-1"}")
        }
        
        // Get country from phone dial code OR fallback to default country
        val guessedCountry = supportedCountries.firstOrNull { it.code == fromPhone?.key }
            ?: item.defaultCountryCode?.let { defaultCode ->
                supportedCountries.firstOrNull { it.code == defaultCode }
            }
        
        // A stored number takes priority: the country comes from the separate country key, and the
        // dial-code or default guess in guessedCountry is used when no country key was saved.
        if (value.isNotEmpty()) {
            // Try to restore country from separate country key if available
            val countryCode = valueProvider.value(FormItemKeys.countryKey(item))
            if (countryCode != null) {
                val countryItem = supportedCountries.firstOrNull {
                    it.code == countryCode
                }
                if (countryItem != null) {
                    // If the stored country code is not among the supported countries, the country
                    // is left unchanged and only the number is set.
                    view.setCountry(countryItem)
                }
            } else if (guessedCountry != null) {
                view.setCountry(guessedCountry)
            }
            // Set the phone value
            view.value = value
        } else if (guessedCountry != null) {
            // No value yet, just set country
            view.setCountry(guessedCountry)
        }
    }
}
