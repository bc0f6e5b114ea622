/*
 * Maps selected option ids to SelectedOption tags taken from the field's options.
 */
package com.ixrevan.sns.core.presentation.form.viewutils

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.FieldTag

/**
 * Does nothing when the field has no options or the view is null; a null value list leaves the
 * selection as it was.
 */
internal fun SNSApplicantDataMutilselectFieldView?.bindSelectedItems(item: FormItem.MultiselectItem, aValues: List<String>?) {
    item.field.options?.let { options ->
        if (this == null) return
        // Ids with no matching option are dropped, and a missing title becomes an empty string.
        aValues?.also { values ->
            selectedItems = values.mapNotNull { selectedItemId ->
                options.find { selectedItemId == it.id }
                    ?.let { foundItem ->
                        FieldTag.OtherFieldTag.Options.SelectedOption(
                            foundItem.id,
                            foundItem.title ?: "",
                            foundItem.description,
                        )
                    }
            }
        }
    }
}
