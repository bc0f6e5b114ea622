package com.ixrevan.sns.internal.core.presentation.form

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import kotlinx.coroutines.flow.StateFlow

/**
 * A view model whose screen shows a form: it publishes the pages to show and receives what the
 * user does with the fields. Callbacks a form does not use are left with their default bodies.
 */
internal interface FormViewModel {

    val formDataSource: FormDataSource

    val formStateFlow: StateFlow<FormState>

    fun onFieldValueChanged(item: FormItem, value: String?) {}

    fun onFieldValuesChanged(field: FormItem, selected: List<String>?) {}

    /** Returns true when the view model handled the link itself. */
    fun onUrlClick(item: FormItem, url: String): Boolean = false

    fun onItemClick(item: FormItem) {}

    data class FormState(
        val currentPage: Int,
        val pages: List<Page>,
        val error: String?,
        val extras: FormExtras?,
    )

    data class Page(
        val index: Int,
        val title: String?,
        val subtitle: String?,
        val items: List<FormItem>,
    )

    open class FormExtras

    class Validation : FormExtras()

    /** Texts of a form (error messages and the like) by key. */
    class FormStrings(private val strings: Map<String, String>) {
        operator fun get(key: String): String? = strings[key]
    }
}
