package com.ixrevan.sns.internal.features.data.model.common

/**
 * A field's validation rule, parsed from its format text: "name" or "name:argument", e.g.
 * "maxLength:50", "count:1..5" or "pattern:[A-Z]+". "email" gives [NameRule], which FieldValidator
 * checks as an e-mail address; [TextRule] is not parsed from any format, and plain names and texts get no rule.
 */
sealed class ValidationRule {
    object LettersRule : ValidationRule()
    data class CountRule(val range: Range) : ValidationRule()
    object NameRule : ValidationRule()
    data class MaxCountRule(val max: Double) : ValidationRule()
    data class MinValueRule(val min: Double) : ValidationRule()
    object DigitsOnlyRule : ValidationRule()
    data class PatternRule(val pattern: String) : ValidationRule()
    object PhoneNumberRule : ValidationRule()
    data class MaxLengthRule(val maxLength: Int) : ValidationRule()
    data class MinLengthRule(val minLength: Int) : ValidationRule()
    object AnyRule : ValidationRule()
    object TextRule : ValidationRule()

    /** Inclusive bounds; a null value is never contained. */
    data class Range(val min: Double, val max: Double) {
        /**
         * Inclusive on both ends: with 1..5, both 1.0 and 5.0 are contained; a min above max
         * contains nothing.
         */
        fun contains(value: Double?): Boolean = value != null && value in min..max
    }

    companion object {
        /** Unknown names and missing or malformed arguments give null. */
        fun parse(format: String): ValidationRule? {
            // Empty when there is no colon, so "maxLength" alone gives no integer and no rule.
            val arg = format.substringAfter(':', "")
            // The name is the text before the first colon and is case-sensitive, so "Email" gives
            // null. The argument keeps any later colons: "pattern:a:b" gives the pattern "a:b".
            return when (format.substringBefore(':')) {
                "letters" -> LettersRule
                "email" -> NameRule
                "digits" -> DigitsOnlyRule
                "phone" -> PhoneNumberRule
                "any" -> AnyRule
                "pattern" -> arg.takeIf { it.isNotEmpty() }?.let(::PatternRule)
                "maxLength" -> arg.toIntOrNull()?.let(::MaxLengthRule)
                "minLength" -> arg.toIntOrNull()?.let(::MinLengthRule)
                "maxCount" -> arg.toDoubleOrNull()?.let(::MaxCountRule)
                "minValue" -> arg.toDoubleOrNull()?.let(::MinValueRule)
                "count" -> {
                    // "1..5" gives 1.0 and 5.0. Without ".." the whole argument is read as min and
                    // max stays null, so no rule is made.
                    val min = arg.substringBefore("..").toDoubleOrNull()
                    val max = arg.substringAfter("..", "").toDoubleOrNull()
                    if (min != null && max != null) CountRule(Range(min, max)) else null
                }
                else -> null
            }
        }
    }
}
