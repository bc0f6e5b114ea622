package com.ixrevan.sns.internal.core.presentation.form.model

import android.graphics.Bitmap
import com.ixrevan.sns.core.widget.autocompletePhone.PhoneMask
import com.ixrevan.sns.internal.features.data.model.common.FieldTag
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField

/**
 * One row of a form, keyed by its section id and field id. Items are data classes, so a copy with
 * another value, error or state compares unequal and its row is drawn again.
 */
internal sealed class FormItem {
    /**
     * Every row, even a divider or an empty one, must carry a backend field and a section id.
     */
    abstract val field: FormField
    abstract val sectionId: String
    /**
     * Defaults for rows that show no error, title icon or clickable title and are never disabled;
     * only the types that override these can change them.
     */
    open val error: String? get() = null
    open val isEnabled: Boolean get() = true
    open val titleIcon: String? get() = null
    open val isTitleClickable: Boolean get() = false

    /** Put after the label of a required field. */
    val labelMarker: String? get() = if (this.field.isRequired == true) REQUIRED_MARKER else null

    /**
     * The opposite of the test in labelMarker: a null isRequired counts as optional and gets no
     * marker.
     */
    val isOptional: Boolean get() = this.field.isRequired != true

    /**
     * DEFAULT is where FileItem's state and fileState start.
     */
    enum class ItemState { LOADING, DEFAULT }

    /**
     * These rows hold no value of their own, so FormItemUtils.getValue returns the caller's
     * default for them.
     */
    data class TitleFormItem(override val field: FormField, override val sectionId: String) : FormItem()
    data class SubtitleFormItem(override val field: FormField, override val sectionId: String) : FormItem()
    data class DescriptionFormItem(override val field: FormField, override val sectionId: String) : FormItem()
    data class HeaderFormItem(override val field: FormField, override val sectionId: String) : FormItem()
    data class InfoFormItem(override val field: FormField, override val sectionId: String) : FormItem()
    data class LinkFormItem(override val field: FormField, override val sectionId: String) : FormItem()
    data class ButtonFormItem(override val field: FormField, override val sectionId: String) : FormItem()
    data class DividerFormItem(override val field: FormField, override val sectionId: String) : FormItem()
    data class IndentFormItem(override val field: FormField, override val sectionId: String) : FormItem()
    data class EmptyFormItem(override val field: FormField, override val sectionId: String) : FormItem()

    /**
     * tag defaults to an empty FieldTag, which has no format and so no validation rule.
     */
    data class SectionFormItem(
        override val field: FormField,
        override val sectionId: String,
        val tag: FieldTag = FieldTag(),
    ) : FormItem()

    /** A read-only text field is shown disabled. */
    data class TextFormItem(
        override val field: FormField,
        override val sectionId: String,
        val value: String? = null,
        val isReadonly: Boolean = false,
        val tag: FieldTag = FieldTag(),
        val masks: List<String>? = null,
        override val error: String? = null,
    ) : FormItem() {
        // Null when the tag lists no options.
        val options: List<FieldTag.Input.Options>? get() = tag.options
        // The opposite of isReadonly, so a read-only row can never be enabled.
        override val isEnabled: Boolean get() = !isReadonly
    }

    /**
     * Unlike TextFormItem, the value is not held here; getValue returns the caller's default.
     */
    data class TextAreaFormItem(override val field: FormField, override val sectionId: String, override val error: String? = null) : FormItem()

    /**
     * The value is not held in the item; getValue returns the caller's default.
     */
    data class BoolFormItem(override val field: FormField, override val sectionId: String, override val error: String? = null) : FormItem()

    /** With [isValidationToday] only dates before yesterday can be picked. */
    data class CalendarItem(
        override val field: FormField,
        override val sectionId: String,
        val isValidationToday: Boolean = false,
        override val error: String? = null,
    ) : FormItem()

    data class DateTimeItem(override val field: FormField, override val sectionId: String, override val error: String? = null) : FormItem()

    /**
     * The choices are tag.options, whose key and title may each be null.
     */
    data class RadioFormItem(
        override val field: FormField,
        override val sectionId: String,
        val tag: FieldTag,
        override val error: String? = null,
    ) : FormItem()

    /**
     * Same fields as RadioFormItem; the choices also come from tag.options.
     */
    data class SelectionFormItem(
        override val field: FormField,
        override val sectionId: String,
        val tag: FieldTag,
        override val error: String? = null,
    ) : FormItem()

    /** [countries] maps a country code to its name. */
    data class CountryFieldItem(
        override val field: FormField,
        override val sectionId: String,
        val countries: Map<String, String>,
        override val error: String? = null,
    ) : FormItem()

    data class CountrySelectItem(
        override val field: FormField,
        override val sectionId: String,
        val countryNames: Map<String, String>,
        override val error: String? = null,
    ) : FormItem()

    /** [countries] maps a country code to its name, [phoneMasks] a country code to its mask. */
    data class PhoneFormItem(
        override val field: FormField,
        override val sectionId: String,
        val tag: FieldTag,
        val countries: Map<String, String>,
        val phoneMasks: Map<String, PhoneMask>,
        val defaultCountryCode: String? = null,
        override val error: String? = null,
    ) : FormItem()

    /** [value] is the id of the uploaded file. */
    data class FileItem(
        override val field: FormField,
        override val sectionId: String,
        val value: String? = null,
        val fileUrl: String? = null,
        val bitmap: Bitmap? = null,
        val pickFileLabel: String? = null,
        val state: ItemState = ItemState.DEFAULT,
        val fileState: ItemState = ItemState.DEFAULT,
        override val error: String? = null,
    ) : FormItem()

    /** [fileUrls] and [bitmaps] are keyed by file id; [fileStates] follow the order of [values]. */
    data class MultiFileItem(
        override val field: FormField,
        override val sectionId: String,
        val values: List<String>? = null,
        val fileUrls: Map<String, String?>? = null,
        val bitmaps: Map<String, Bitmap>? = null,
        val pickFileLabel: String? = null,
        val state: ItemState = ItemState.DEFAULT,
        val fileStates: List<ItemState> = emptyList(),
        override val error: String? = null,
    ) : FormItem()

    /** The options to choose from are the field's options; [values] are the chosen option ids. */
    data class MultiselectItem(
        override val field: FormField,
        override val sectionId: String,
        val values: List<String> = emptyList(),
        override val titleIcon: String? = null,
        override val isTitleClickable: Boolean = false,
        override val isEnabled: Boolean = true,
        override val error: String? = null,
    ) : FormItem()

    /**
     * Private, so code outside FormItem gets the marker only through labelMarker.
     */
    private companion object {
        const val REQUIRED_MARKER = "*"
    }
}
