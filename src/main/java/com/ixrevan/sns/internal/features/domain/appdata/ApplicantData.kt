/*
 * Pairs one field tag with its value, empty by default, plus optional label, hint and example
 * texts.
 */
package com.ixrevan.sns.internal.features.domain.appdata

import com.ixrevan.sns.internal.features.data.model.common.FieldTag

data class ApplicantData(
    val field: FieldTag,
    val value: String = "",
    val label: CharSequence? = null,
    val hint: CharSequence? = null,
    val example: CharSequence? = null
)
