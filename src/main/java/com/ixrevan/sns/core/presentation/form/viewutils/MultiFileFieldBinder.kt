/*
 * Builds a multi-file field, shows its files and checks them against the field's validation rule.
 * createMultiFileField routes pick and delete taps to the callback. bindFiles makes one attachment
 * per file id, with url and bitmap looked up by that id, and asks FormFieldRules whether more
 * files may be picked. isFilesValid reads the files back from the view, so it expects a
 * SNSApplicantDataFileFieldView like the one built here.
 */
package com.ixrevan.sns.core.presentation.form.viewutils

import android.content.Context
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.form.model.FormFieldRules
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule
import kotlin.math.roundToInt

internal fun createMultiFileField(item: FormItem.MultiFileItem, context: Context, callback: FormCallback?): SNSApplicantDataBaseFieldView {
    return SNSApplicantDataFileFieldView(context).apply {
        pickFileClickListener = { callback?.onPickMultiFile(item) }
        deleteFileClickListener = { fileId -> callback?.onDeleteMultiFile(item, fileId) }
        pickFileLabel = item.pickFileLabel ?: ""
    }
}

internal fun SNSApplicantDataFileFieldView?.bindFiles(item: FormItem.MultiFileItem, aValues: List<String>?) {
    if (this == null) return

    // An empty list leaves the current files unchanged; only null clears them below.
    aValues?.takeIf { it.isNotEmpty() }
        ?.also { values ->
            files = values.map { fileId ->
                val fileUrl = item.fileUrls?.get(fileId)
                // An id with no url or bitmap entry gets null for it.
                val bitmap = item.bitmaps?.get(fileId)
                SNSApplicantDataFileFieldView.Attachment(fileId, fileId, fileUrl, bitmap)
            }
        }
    // Clearing here means the pick check counts zero files; with a MaxCountRule of 3, 3 - 0 > 0
    // shows picking, while 3 files give 0 and hide it.
    if (aValues == null) {
        files = emptyList()
    }
    // Picking stays available while the rule's file limit is not reached
    showPickFile = when (val rule = FormFieldRules.validationRule(item.field)) {
        is ValidationRule.CountRule -> (rule.range.max - files.size).roundToInt() > 0
        is ValidationRule.MaxCountRule -> (rule.max - files.size).roundToInt() > 0
        else -> true
    }
}

/**
 * Passes when the field has any file, or when it is optional and no rule demands files; a
 * CountRule with min 1 or a MinValueRule above 0 demands at least one. Only emptiness is checked,
 * not the count.
 */
internal fun SNSApplicantDataBaseFieldView.isFilesValid(item: FormItem.MultiFileItem): Boolean {
    val haveFilesByValidationRules: Boolean =
        when (val rule = FormFieldRules.validationRule(item.field)) {
            is ValidationRule -> {
                (rule is ValidationRule.CountRule && rule.range.min.toInt() > 0) ||
                    (rule is ValidationRule.MinValueRule && rule.min > 0.0)
            }
            else -> false
        }

    // The cast throws ClassCastException if this is called on a view of another type.
    val haveFiles = (this as SNSApplicantDataFileFieldView).files.isNotEmpty()

    // A field that is required, or whose rule demands files, fails when it has none.
    if ((!item.isOptional || haveFilesByValidationRules) && !haveFiles) {
        return false
    }

    return true
}
