/*
 * Sits between the form rows and the real FormCallback: setInBulk toggles a flag that mutes only
 * onValueChanged, onValuesChanged and onValueEntered, and every other event passes through
 * whatever the flag says. A caller sets the flag before binding rows and clears it afterwards; if
 * it is left set, the user's later edits are dropped too.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Passes every event on to [callback], except value events raised while rows are bound in bulk:
 * those come from the adapter setting stored values, not from the user.
 */
internal class CallbackWrapper(private val callback: FormCallback) : FormCallback {

    /**
     * False at first, so value events pass until setInBulk(true) is called.
     */
    private var inBulk = false

    fun setInBulk(inBulk: Boolean) {
        this.inBulk = inBulk
    }

    /**
     * The nullable return type never yields null here, because the wrapped callback is non-null.
     */
    fun unwrap(): FormCallback? = callback

    override fun onValueChanged(field: FormItem, value: String) {
        if (!inBulk) callback.onValueChanged(field, value)
    }

    override fun onValuesChanged(field: FormItem, values: List<String>) {
        if (!inBulk) callback.onValuesChanged(field, values)
    }

    override fun onValueEntered(item: FormItem) {
        if (!inBulk) callback.onValueEntered(item)
    }

    /**
     * Validity, click, focus, file and link events are never muted, so they reach the callback
     * even during a bulk bind.
     */
    override fun onValidityChanged(field: FormItem, isValid: Boolean, isBlank: Boolean) = callback.onValidityChanged(field, isValid, isBlank)
    override fun onItemClicked(item: FormItem) = callback.onItemClicked(item)
    override fun onItemFocused(item: FormItem) = callback.onItemFocused(item)
    override fun onFileUploaded(item: FormItem, url: String) = callback.onFileUploaded(item, url)
    override fun onFileDeleted(item: FormItem, fileId: String) = callback.onFileDeleted(item, fileId)
    override fun onItemCleared(item: FormItem) = callback.onItemCleared(item)
    override fun onItemRefreshed(item: FormItem) = callback.onItemRefreshed(item)
    override fun onLinkClicked(item: FormItem, url: String) = callback.onLinkClicked(item, url)
    override fun onTitleClicked(item: FormItem) = callback.onTitleClicked(item)
    override fun onPickFile(item: FormItem) = callback.onPickFile(item)
    override fun onDeleteFile(item: FormItem, fileId: String) = callback.onDeleteFile(item, fileId)
    override fun onPickMultiFile(item: FormItem) = callback.onPickMultiFile(item)
    override fun onDeleteMultiFile(item: FormItem, fileId: String) = callback.onDeleteMultiFile(item, fileId)
}
