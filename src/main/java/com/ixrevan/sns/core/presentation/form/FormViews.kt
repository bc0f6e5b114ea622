/*
 * Looks up field views in a map keyed by FormItemKey by scanning entries and comparing section and
 * field ids directly, rather than hashing a key. Lookups therefore cost time in proportion to the
 * map's size.
 */
package com.ixrevan.sns.core.presentation.form

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.internal.core.presentation.form.FieldId
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

internal inline fun Map<FormItemKey, SNSApplicantDataBaseFieldView>.forEachFieldById(fieldIds: Set<FieldId>, action: (Map.Entry<FormItemKey, SNSApplicantDataBaseFieldView>) -> Unit) {
        for (id in fieldIds) {
                // Only the first matching entry is acted on, and an id with no view in the map is
                // skipped silently.
                val element = entries.find { it.key.item.sectionId == id.sectionId && it.key.item.field.id == id.itemId } ?: continue
                element.let(action)
        }
}

// A section entry is the one whose field has no item id.
internal inline fun Map<FormItemKey, SNSApplicantDataBaseFieldView>.forEachSection(sectionIds: Set<String>, action: (Map.Entry<FormItemKey, SNSApplicantDataBaseFieldView>) -> Unit) {
        for (id in sectionIds) {
                val element = entries.find { it.key.item.sectionId == id && it.key.item.field.id == null } ?: continue
                element.let(action)
        }
}

internal fun Map<FormItemKey, SNSApplicantDataBaseFieldView>.findView(item: FormItem): SNSApplicantDataBaseFieldView? {
        // Matches on the same ids as FormItemKey.equals and returns null when no view is
        // registered for the item.
        return keys.find { it.item.sectionId == item.sectionId && it.item.field.id == item.field.id }?.let { get(it) }
}
