/*
 * Moves values between form items and their field views. bindValue pushes values from a
 * FormValueProvider into a view, readValue and readValues pull the view's current value back out,
 * and isValid checks that value against the field's rules. Each function branches on the FormItem
 * subtype and expects the view to be the widget class that matches it, while headers, dividers,
 * titles and other layout items carry no value. Single-value items go through readValue and
 * value(). List-valued items (multiselect, multi-file and multiple-country) go through readValues
 * and values(). The FormBinder object wraps readValue for callers that want an empty string or a
 * yes/no answer instead of a nullable value.
 */
package com.ixrevan.sns.core.presentation.form

import com.ixrevan.sns.core.presentation.form.viewutils.PhoneFieldFactory.applyPhoneValue
import com.ixrevan.sns.core.presentation.form.viewutils.bindCalendarValue
import com.ixrevan.sns.core.presentation.form.viewutils.bindCountryValue
import com.ixrevan.sns.core.presentation.form.viewutils.bindDateTimeValue
import com.ixrevan.sns.core.presentation.form.viewutils.bindFile
import com.ixrevan.sns.core.presentation.form.viewutils.bindFiles
import com.ixrevan.sns.core.presentation.form.viewutils.bindSelectedCountries
import com.ixrevan.sns.core.presentation.form.viewutils.bindSelectedItems
import com.ixrevan.sns.core.presentation.form.viewutils.formatSelectedDate
import com.ixrevan.sns.core.presentation.form.viewutils.formatSelectedDateTime
import com.ixrevan.sns.core.presentation.form.viewutils.PhoneFieldFactory.getNormalizedPhone
import com.ixrevan.sns.core.presentation.form.viewutils.isFilesValid
import com.ixrevan.sns.core.presentation.form.viewutils.PhoneFieldFactory.isPhoneFieldValid
import com.ixrevan.sns.core.presentation.form.viewutils.RadioGroupFieldFactory.setSelectedItemByValue
import com.ixrevan.sns.core.presentation.form.viewutils.SelectionFieldFactory.setSelectedItemByValue
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBoolFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataCalendarFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDateTimeFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataRadioGroupView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.form.model.error
import com.ixrevan.sns.internal.core.presentation.form.model.FormFieldRules
import com.ixrevan.sns.internal.core.presentation.util.validate

/**
 * Each branch safe-casts to the widget for that item type and does nothing when the view is
 * another class, so a mismatched view is left unchanged rather than failing. Text items write
 * straight to editText, which may itself be null.
 */
internal fun SNSApplicantDataBaseFieldView.bindValue(item: FormItem, valueProvider: FormValueProvider) {
    // A bool view ends up checked only when the stored string parses as true with toBoolean, which
    // ignores case; a null value or any other text leaves it unchecked.
    when (item) {
        is FormItem.TextFormItem, is FormItem.TextAreaFormItem ->
            editText?.setText(valueProvider.value(item))

        is FormItem.BoolFormItem ->
            (this as? SNSApplicantDataBoolFieldView)?.let { v -> v.isChecked = valueProvider.value(item)?.toBoolean() ?: false }

        is FormItem.CalendarItem ->
            (this as? SNSApplicantDataCalendarFieldView)?.let { it.bindCalendarValue(valueProvider.value(item)) }

        is FormItem.DateTimeItem ->
            (this as? SNSApplicantDataDateTimeFieldView)?.let { it.bindDateTimeValue(valueProvider.value(item)) }

        is FormItem.RadioFormItem ->
            (this as? SNSApplicantDataRadioGroupView)?.let { setSelectedItemByValue(it, valueProvider.value(item)) }

        is FormItem.SelectionFormItem ->
            (this as? SNSApplicantDataSelectionFieldView)?.let { setSelectedItemByValue(it, valueProvider.value(item)) }

        is FormItem.CountryFieldItem ->
            (this as? SNSApplicantDataSelectionCountryFieldView)?.let { it.bindCountryValue(item, valueProvider.value(item)) }

        is FormItem.PhoneFormItem ->
            (this as? SNSApplicantDataPhoneFieldView)?.let { applyPhoneValue(it, item, valueProvider) }

        is FormItem.FileItem ->
            (this as? SNSApplicantDataFileFieldView)?.let { it.bindFile(item, valueProvider.value(item)) }

        is FormItem.MultiselectItem ->
            (this as? SNSApplicantDataMutilselectFieldView)?.let { it.bindSelectedItems(item, valueProvider.values(item)) }

        is FormItem.MultiFileItem ->
            (this as? SNSApplicantDataFileFieldView)?.let { it.bindFiles(item, valueProvider.values(item)) }

        is FormItem.CountrySelectItem ->
            (this as? SNSApplicantDataMultipleCountrySelectionFieldView)?.let { it.bindSelectedCountries(item, valueProvider.values(item)) }

        is FormItem.HeaderFormItem,
        is FormItem.DividerFormItem,
        is FormItem.LinkFormItem,
        is FormItem.SectionFormItem,
        is FormItem.ButtonFormItem,
        is FormItem.InfoFormItem -> Unit
        is FormItem.TitleFormItem, is FormItem.SubtitleFormItem, is FormItem.DescriptionFormItem, is FormItem.IndentFormItem, is FormItem.EmptyFormItem -> Unit
    }
}

/**
 * The simple single-value fields hand readValue's result to error() and count as valid when it
 * reports no error. The list-valued items, radio, file and phone fields have their own checks, and
 * layout items are always valid.
 */
internal fun SNSApplicantDataBaseFieldView.isValid(item: FormItem): Boolean {
    return when (item) {
        is FormItem.TextFormItem,
        is FormItem.TextAreaFormItem,
        is FormItem.BoolFormItem,
        is FormItem.CalendarItem,
        is FormItem.DateTimeItem,
        is FormItem.CountryFieldItem,
        is FormItem.SelectionFormItem -> error(item.field, readValue(item)) == null
        is FormItem.PhoneFormItem -> isPhoneFieldValid(this as SNSApplicantDataPhoneFieldView, item)
        is FormItem.RadioFormItem -> {
            // readValue already turns a blank radio value into null, so isEmpty is true whenever
            // nothing is selected.
            val isEmpty = readValue(item)?.isEmpty() ?: true
            // isRequired is nullable, and only an explicit true makes an empty selection invalid;
            // for example, isRequired null with nothing chosen still passes.
            item.field.isRequired != true || !isEmpty
        }

        is FormItem.MultiselectItem -> {
            // For a multiselect view, readValues returns a list that may be empty; the null
            // fallback also counts as no selection.
            val hasSelection = readValues(item)?.isNotEmpty() ?: false
            item.field.isRequired != true || hasSelection
        }

        is FormItem.FileItem -> {
            // A single file counts as present when readValue reports the id of the view's first
            // file.
            val fileExists = readValue(item) != null
            item.field.isRequired != true || fileExists
        }

        is FormItem.MultiFileItem -> {
            // readValues gives null rather than an empty list when no files are attached, so this
            // fallback restores a count of zero.
            val files: List<String> = readValues(item) ?: emptyList()
            // The field's rule is applied to the number of files written as text, so three
            // uploaded files are validated as "3". isFilesValid must also pass.
            isFilesValid(item) && FormFieldRules.validationRule(item.field).validate(files.size.toString())
        }

        is FormItem.CountrySelectItem,
        is FormItem.HeaderFormItem,
        is FormItem.DividerFormItem,
        is FormItem.SectionFormItem,
        is FormItem.LinkFormItem,
        is FormItem.ButtonFormItem,
        is FormItem.InfoFormItem -> true
        is FormItem.TitleFormItem, is FormItem.SubtitleFormItem, is FormItem.DescriptionFormItem, is FormItem.IndentFormItem, is FormItem.EmptyFormItem -> true
    }
}

/**
 * Returns null when there is no value, so that isValid and FormBinder can treat null as empty.
 * Blank text and radio values become null, and a bool view yields "true" or "false" rather than
 * null.
 */
internal fun SNSApplicantDataBaseFieldView.readValue(item: FormItem): String? {
    return when (item) {
        is FormItem.TextFormItem,
        is FormItem.TextAreaFormItem,
        is FormItem.RadioFormItem -> this.value.takeIf { !it.isNullOrBlank() }

        is FormItem.PhoneFormItem -> (this as? SNSApplicantDataPhoneFieldView)?.let { getNormalizedPhone(it) }
        is FormItem.SelectionFormItem -> (this as? SNSApplicantDataSelectionFieldView)?.selectedItem?.key
        is FormItem.BoolFormItem -> (this as? SNSApplicantDataBoolFieldView)?.isChecked.toString()
        is FormItem.CalendarItem -> (this as? SNSApplicantDataCalendarFieldView)?.formatSelectedDate()
        is FormItem.DateTimeItem -> (this as? SNSApplicantDataDateTimeFieldView)?.formatSelectedDateTime()
        is FormItem.CountryFieldItem -> (this as? SNSApplicantDataSelectionCountryFieldView)?.selectedCountry?.code
        is FormItem.FileItem -> (this as? SNSApplicantDataFileFieldView)?.files?.firstOrNull()?.id

        is FormItem.HeaderFormItem,
        is FormItem.DividerFormItem,
        is FormItem.MultiFileItem,
        is FormItem.MultiselectItem,
        is FormItem.CountrySelectItem,
        is FormItem.SectionFormItem,
        is FormItem.ButtonFormItem,
        is FormItem.LinkFormItem,
        is FormItem.InfoFormItem -> null
        is FormItem.TitleFormItem, is FormItem.SubtitleFormItem, is FormItem.DescriptionFormItem, is FormItem.IndentFormItem, is FormItem.EmptyFormItem -> null
    }
}

/**
 * Only the three list-valued item types produce a list, and every other type returns null. These
 * branches use a plain cast, so the caller must pass the view class that matches the item.
 */
internal fun SNSApplicantDataBaseFieldView.readValues(item: FormItem): List<String>? {
    return when (item) {
        is FormItem.MultiselectItem -> {
            val view = this as SNSApplicantDataMutilselectFieldView
            view.selectedItems.map { it.value }
        }

        is FormItem.MultiFileItem -> {
            val view = this as SNSApplicantDataFileFieldView
            // A multi-file view with no files yields null, while the multiselect and country
            // branches return an empty list when nothing is selected.
            view.files.map { it.id }.takeIf { it.isNotEmpty() }
        }

        is FormItem.CountrySelectItem -> {
            val view = this as SNSApplicantDataMultipleCountrySelectionFieldView
            // Countries are reported by code, the same way readValue reports a single country
            // field.
            view.selectedCountries.map { it.code }
        }

        is FormItem.BoolFormItem -> null
        is FormItem.CountryFieldItem -> null
        is FormItem.CalendarItem -> null
        is FormItem.DateTimeItem -> null
        is FormItem.FileItem -> null
        is FormItem.PhoneFormItem -> null
        is FormItem.RadioFormItem -> null
        is FormItem.SelectionFormItem -> null
        is FormItem.TextFormItem -> null
        is FormItem.TextAreaFormItem -> null
        is FormItem.DividerFormItem -> null
        is FormItem.HeaderFormItem -> null
        is FormItem.SectionFormItem -> null
        is FormItem.ButtonFormItem -> null
        is FormItem.LinkFormItem -> null
        is FormItem.InfoFormItem -> null
        is FormItem.TitleFormItem, is FormItem.SubtitleFormItem, is FormItem.DescriptionFormItem, is FormItem.IndentFormItem, is FormItem.EmptyFormItem -> null
    }
}

/**
 * Object-style entry points for view holders and field factories.
 */
internal object FormBinder {

    /** The value the view shows for the item, empty when it shows none. */
    fun getViewValue(view: SNSApplicantDataBaseFieldView, item: FormItem): String = view.readValue(item).orEmpty()

    /** Only an enabled item with a selection reports it. */
    fun shouldNotify(view: SNSApplicantDataBaseFieldView, item: FormItem): Boolean = item.isEnabled && view.readValue(item) != null
}
