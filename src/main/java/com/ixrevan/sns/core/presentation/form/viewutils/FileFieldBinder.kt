/*
 * Builds a single-file form field and shows its one attached file. createFileField routes pick and
 * delete taps to the callback. bindFile sets the attachment list from the value and shows the pick
 * button only when the list is empty.
 */
package com.ixrevan.sns.core.presentation.form.viewutils

import android.content.Context
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

internal fun createFileField(item: FormItem.FileItem, context: Context, callback: FormCallback?): SNSApplicantDataBaseFieldView {
    return SNSApplicantDataFileFieldView(context).apply {
        pickFileClickListener = { callback?.onPickFile(item) }
        deleteFileClickListener = { fileId -> callback?.onDeleteFile(item, fileId) }
        pickFileLabel = item.pickFileLabel ?: ""
    }
}

internal fun SNSApplicantDataFileFieldView?.bindFile(item: FormItem.FileItem, aValue: String?) {
    if (this == null) return

    // The value fills the first two Attachment arguments, with the item's url and bitmap after
    // them; a null value leaves the current files as they are.
    aValue?.let { value ->
        files = listOf(
            SNSApplicantDataFileFieldView.Attachment(
                value,
                value,
                item.fileUrl,
                item.bitmap,
            ),
        )
    }

    // Checks item.value, not aValue, so a null item value clears the list even if aValue set a
    // file just above.
    if (item.value == null) {
        files = emptyList()
    }

    // One file fills the field, so picking is offered only when none is shown.
    showPickFile = files.isEmpty()
}
