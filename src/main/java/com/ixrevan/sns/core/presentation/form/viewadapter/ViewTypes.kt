/*
 * Maps each form item class to an integer view type, which FormAdapter uses to choose a holder and
 * a view. The numbers only need to be distinct, and several item classes share one type and so
 * share one holder.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

internal const val TYPE_TITLE = 0
internal const val TYPE_SUBTITLE = 1
internal const val TYPE_DESCRIPTION = 2
/**
 * FormAdapter has no branch for this type, so it builds a plain field view for it.
 */
internal const val TYPE_EMPTY = 3
internal const val TYPE_SECTION = 4
internal const val TYPE_FIELD = 5
internal const val TYPE_CALENDAR = 6
internal const val TYPE_TEXT_AREA = 7
internal const val TYPE_BOOL = 8
internal const val TYPE_DATE_TIME = 9
internal const val TYPE_PHONE = 10
internal const val TYPE_COUNTRY = 11
internal const val TYPE_RADIO_GROUP = 12
internal const val TYPE_SELECTION = 13
internal const val TYPE_MULTI_SELECT = 14
internal const val TYPE_FILE = 15
internal const val TYPE_MULTI_FILE = 16
internal const val TYPE_INDENT = 17
internal const val TYPE_MULTI_COUNTRY = 18


/**
 * Only delegates to resolveViewType. FormAdapter calls it for each position.
 */
internal fun getViewType(item: FormItem?): Int {
    return resolveViewType(item)
}

internal fun resolveViewType(item: FormItem?): Int {
    // The when has no else branch, so adding a FormItem subclass fails to compile until it is
    // given a type here. Read-only text items become descriptions, and a null item becomes
    // TYPE_EMPTY.
    return when (item) {
        is FormItem.SectionFormItem -> TYPE_SECTION
        is FormItem.TextFormItem -> if (item.isReadonly) TYPE_DESCRIPTION else TYPE_FIELD
        is FormItem.CalendarItem -> TYPE_CALENDAR
        is FormItem.TitleFormItem -> TYPE_TITLE
        is FormItem.SubtitleFormItem -> TYPE_SUBTITLE
        is FormItem.DescriptionFormItem -> TYPE_DESCRIPTION
        is FormItem.TextAreaFormItem -> TYPE_TEXT_AREA
        is FormItem.BoolFormItem -> TYPE_BOOL
        is FormItem.DateTimeItem -> TYPE_DATE_TIME
        is FormItem.PhoneFormItem -> TYPE_PHONE
        is FormItem.CountryFieldItem -> TYPE_COUNTRY
        is FormItem.CountrySelectItem -> TYPE_MULTI_COUNTRY
        is FormItem.RadioFormItem -> TYPE_RADIO_GROUP
        is FormItem.SelectionFormItem -> TYPE_SELECTION
        is FormItem.MultiselectItem -> TYPE_MULTI_SELECT
        is FormItem.FileItem -> TYPE_FILE
        is FormItem.MultiFileItem -> TYPE_MULTI_FILE
        is FormItem.IndentFormItem -> TYPE_INDENT
        is FormItem.EmptyFormItem, null -> TYPE_EMPTY
        is FormItem.HeaderFormItem -> TYPE_TITLE
        is FormItem.DividerFormItem -> TYPE_INDENT
        is FormItem.LinkFormItem, is FormItem.InfoFormItem -> TYPE_DESCRIPTION
        is FormItem.ButtonFormItem -> TYPE_EMPTY
    }
}
