package com.ixrevan.sns.internal.features.data.model.common.remote.response

/**
 * One form field as the backend describes it; format is the validation rule text.
 */
data class FormField(
    val id: String? = null,
    val title: String? = null,
    val text: String? = null,
    val example: String? = null,
    val placeholder: String? = null,
    val format: String? = null,
    val isRequired: Boolean? = null,
    val options: List<RemoteOption>? = null,
)

/**
 * Only id is required; title and description may be missing.
 */
data class RemoteOption(val id: String, val title: String? = null, val description: String? = null)
