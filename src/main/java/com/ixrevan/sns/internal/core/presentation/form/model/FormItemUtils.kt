package com.ixrevan.sns.internal.core.presentation.form.model

/**
 * getValue returns a String, a List<String>, null or default; a null value of a value-carrying
 * item stays null and does not fall back to default.
 */
internal object FormItemUtils {

    /** The value an item carries itself, or [default] for items whose value lives elsewhere. */
    fun getValue(item: FormItem, default: Any?): Any? = when (item) {
        is FormItem.TextFormItem -> item.value
        is FormItem.FileItem -> item.value
        is FormItem.MultiFileItem -> item.values
        is FormItem.MultiselectItem -> item.values
        else -> default
    }
}
