package com.ixrevan.sns.internal.features.data.model.common

/**
 * Describes an applicant-data field: whether it is required, its format (see [ValidationRule.parse]),
 * a description and the options a choice field offers.
 */
data class FieldTag(
    val required: Boolean? = null,
    val format: String? = null,
    val description: String? = null,
    val options: List<Input.Options>? = null,
) {
    /**
     * Input only groups the option types and holds no state.
     */
    class Input {
        /** One option of a radio or selection field as configured; key and title may be missing. */
        data class Options(val key: String?, val title: String?, val extra: String? = null) {
            /** The option shown and chosen in the view; its key is the stored value. */
            data class SelectedOption(val key: String, val title: String, val extra: String?)
        }
    }

    /**
     * Multiselect choices use this SelectedOption, keyed by value rather than by key as Input's
     * is.
     */
    class OtherFieldTag {
        class Options {
            /** A chosen option of a multiselect field; [value] is the option id that is stored. */
            data class SelectedOption(val value: String, val title: String, val description: String?)
        }
    }
}
