/*
 * Wraps a FormItem as a map key whose identity is only its section id plus field id, so two items
 * for the same field match even when their other properties differ.
 */
package com.ixrevan.sns.core.presentation.form

import com.ixrevan.sns.internal.core.common.getLogTag
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

internal class FormItemKey(
        val item: FormItem,
) {

    override fun equals(other: Any?): Boolean {
        if (super.equals(other)) return true
        val otherKey = (other as? FormItemKey) ?: return false
        return item.sectionId == otherKey.item.sectionId
                && item.field.id == otherKey.item.field.id
    }

    override fun hashCode(): Int {
        // Hashes the same two ids that equals compares, so keys that are equal always share a
        // hash.
        return item.sectionId.hashCode() + item.field.id.hashCode()
    }

    override fun toString(): String {
        return "${getLogTag(this)} -> $item"
    }

}
