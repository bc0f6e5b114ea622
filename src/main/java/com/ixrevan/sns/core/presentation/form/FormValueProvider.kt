package com.ixrevan.sns.core.presentation.form

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Gives the stored value of a form item: [value] for single-value items, [values] for
 * multiselect, multi-file and country lists.
 */
internal interface FormValueProvider {

    /**
     * Null when nothing is stored for the item.
     */
    fun value(item: FormItem): String?

    fun values(item: FormItem): List<String>?
}
