/*
 * Attaches an optional error text to one field tag.
 */
package com.ixrevan.sns.internal.features.domain.appdata

import com.ixrevan.sns.internal.features.data.model.common.FieldTag

data class ApplicantDataError(
    val field: FieldTag,
    val text: CharSequence?
)
