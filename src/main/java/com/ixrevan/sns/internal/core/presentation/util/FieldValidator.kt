/*
 * Checks questionnaire field input against a ValidationRule and configures an EditText to match
 * that rule. validate decides pass or fail for each rule subtype. validationMessage combines that
 * result with the required flag to pick a message from a string map. applyInputConfig uses
 * inputType to set the keyboard type, or sets a length filter for MaxLengthRule. A null rule or
 * blank input always passes validate, so an empty field is reported only through the required
 * check.
 */
package com.ixrevan.sns.internal.core.presentation.util

import android.telephony.PhoneNumberUtils
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.widget.EditText
import com.ixrevan.sns.internal.core.presentation.screen.base.EmailValidator
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule.AnyRule
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule.CountRule
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule.DigitsOnlyRule
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule.LettersRule
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule.MaxCountRule
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule.MaxLengthRule
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule.MinLengthRule
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule.MinValueRule
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule.NameRule
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule.PatternRule
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule.PhoneNumberRule
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule.TextRule
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository.RepositoryStrings

/**
 * A null rule, null input or blank input passes; otherwise the rule's concrete subtype picks the
 * check, and any unlisted subtype throws NoWhenBranchMatchedException.
 */
internal fun ValidationRule?.validate(input: String?): Boolean {
    return when {
        ( this != null && input != null && !input.isBlank() ) -> {
            when {
                this is LettersRule     -> isLettersOnly(input)
                this is CountRule       -> range.contains(input.toDoubleOrNull())
                this is NameRule        -> EmailValidator.isValid(input)
                // Non-numeric input counts as 0.0, so with max 10 both "abc" and "-5" pass.
                this is MaxCountRule    -> ( input.toDoubleOrNull() ?: 0.0 ) <= max
                // Non-numeric input is read as 0.0 here too: with min 1 "abc" fails, with min 0 it
                // passes.
                this is MinValueRule    -> ( input.toDoubleOrNull() ?: 0.0 ) >= min
                this is DigitsOnlyRule  -> TextUtils.isDigitsOnly(input)
                this is PatternRule     -> Regex(pattern).matches(input)
                this is PhoneNumberRule -> PhoneNumberUtils.isGlobalPhoneNumber(input)
                this is MaxLengthRule   -> input.length <= maxLength
                this is MinLengthRule   -> input.length >= minLength
                this is AnyRule         -> true
                this is TextRule        -> EmailValidator.isValid(input)
                else                    -> throw NoWhenBranchMatchedException()
            }
        }
        else -> true
    }
}

/**
 * An empty string passes; "Anne Marie" passes but "Anne-Marie" fails on the hyphen.
 */
internal fun isLettersOnly(name: String): Boolean =
    name.all { it.isLetter() || Character.isSpaceChar(it) }

internal fun ValidationRule?.validationMessage(
    strings: Map<String, String>,
    input: String?,
    required: Boolean?
): String {
    // The required check comes first. A null input skips it even when required and then passes
    // validate, giving an empty string. A missing key also yields an empty string.
    return when {
        required == true && input != null && input.isBlank() -> {
            strings["sns_quiestionnaire_field_isRequired"]
        }
        !validate(input) -> {
            strings["sns_quiestionnaire_field_isNotValid"]
        }
        else -> {
            null
        }
    } ?: ""
}

@Deprecated("Use method with Map<...,...>")
internal fun ValidationRule?.validationMessage(
    strings: RepositoryStrings,
    input: String?,
    required: Boolean?
): String = validationMessage(strings.stringMap, input, required)

/**
 * MaxLengthRule gets only a length filter and keeps the current input type. Every other rule
 * clears all filters and sets the input type if inputType gives one. The result is null only in
 * that branch when inputType is null.
 */
internal fun ValidationRule?.applyInputConfig(editText: EditText?): Unit? {
    return when (this) {
        is MaxLengthRule -> {
            editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            Unit
        }
        else -> {
            editText?.filters = arrayOf<InputFilter>()
            inputType()?.let { editText?.inputType = it }
        }
    }
}

/**
 * MaxLengthRule, LettersRule, PatternRule, PhoneNumberRule, MinLengthRule and a null rule give
 * null, leaving the input type unchanged.
 */
internal fun ValidationRule?.inputType(): Int? = when (this) {
    is MaxCountRule -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    is MinValueRule -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    is CountRule -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    is DigitsOnlyRule -> InputType.TYPE_CLASS_NUMBER
    is NameRule -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    is AnyRule -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
    is TextRule -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    else -> null
}
