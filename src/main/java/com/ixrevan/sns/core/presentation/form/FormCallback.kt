/*
 * Receives form events for a FormItem, such as value and validity changes, clicks, focus, links,
 * and file picking, upload and deletion. Methods with empty bodies are optional, while
 * onValueChanged, onItemClicked, onItemFocused, onItemCleared and onItemRefreshed must be
 * implemented.
 */
package com.ixrevan.sns.core.presentation.form

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

internal interface FormCallback {

    fun onValidityChanged(field: FormItem, isValid: Boolean, isBlank: Boolean) {}

    fun onValueChanged(field: FormItem, value: String)

    fun onValuesChanged(field: FormItem, values: List<String>) {}

    fun onItemClicked(item: FormItem)

    fun onItemFocused(item: FormItem)

    fun onFileUploaded(item: FormItem, url: String) {}

    fun onFileDeleted(item: FormItem, fileId: String) {}

    fun onItemCleared(item: FormItem)

    fun onItemRefreshed(item: FormItem)

    fun onValueEntered(item: FormItem) {}

    fun onLinkClicked(item: FormItem, url: String) {}

    fun onTitleClicked(item: FormItem) {}

    fun onPickFile(item: FormItem) {}

    fun onDeleteFile(item: FormItem, fileId: String) {}

    fun onPickMultiFile(item: FormItem) {}

    fun onDeleteMultiFile(item: FormItem, fileId: String) {}
}
