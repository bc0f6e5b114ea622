package com.ixrevan.sns.internal.core.presentation.form.model

import android.text.InputType
import com.ixrevan.sns.internal.core.presentation.util.inputType
import com.ixrevan.sns.internal.core.presentation.util.validate
import com.ixrevan.sns.internal.features.data.model.common.FieldTag
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField

/**
 * Rules come from the format text of a field or a tag; a missing or unknown format gives no rule.
 */
internal object FormFieldRules {

    /**
     * Reads the backend form field's format; getValidationRule reads a tag's format the same way.
     */
    fun validationRule(field: FormField): ValidationRule? = field.format?.let(ValidationRule::parse)

    fun getValidationRule(tag: FieldTag): ValidationRule? = tag.format?.let(ValidationRule::parse)

    /** Plain text when the rule asks for no input type. */
    fun getInputType(tag: FieldTag): Int = getValidationRule(tag).inputType() ?: InputType.TYPE_CLASS_TEXT

    fun validateValue(tag: FieldTag, value: String): FieldError? = fieldError(tag.required, getValidationRule(tag), value)

    /**
     * Required is checked first, so a blank required value gives REQUIRED and the rule is not run.
     * A null required counts as optional, and its value, even null or blank, still goes to
     * rule.validate.
     */
    internal fun fieldError(required: Boolean?, rule: ValidationRule?, value: String?): FieldError? = when {
        required == true && value.isNullOrBlank() -> FieldError.REQUIRED
        !rule.validate(value) -> FieldError.NOT_VALID
        else -> null
    }
}

/** The error of a field's value, or null when the value is valid. */
internal fun error(field: FormField, value: String?): FieldError? =
    FormFieldRules.fieldError(field.isRequired, FormFieldRules.validationRule(field), value)
