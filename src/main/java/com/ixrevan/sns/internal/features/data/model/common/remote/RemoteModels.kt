package com.ixrevan.sns.internal.features.data.model.common.remote

data class AgreementRequest(val items: List<String>? = null)

/**
 * reviewStatus is the backend's review state; code 1 marks an applicant open for the step.
 */
data class ApplicantStatusResponse(val code: Int = 0, val reviewStatus: String? = null)

data class ApplicantUpdateRequest(
    val id: String,
    val email: String? = null,
    val phone: String? = null,
    val customFields: List<CustomField>? = null,
)

data class CustomField(val name: String, val value: String? = null)

data class EkycConfirmRequest(val code: String? = null)

data class EkycSubmitRequest(val country: String? = null, val source: String? = null, val fields: Map<String, String>? = null)

data class IdentifierCodeRequest(val type: String, val value: String)

data class MrtdInfoRequest(val imageId: String, val country: String, val idDocType: String, val data: List<String>)

data class UploadDocumentResponse(val idDocType: String? = null, val country: String? = null, val imageId: Int? = null)

data class VerificationStep(val idDocSetType: String? = null, val status: String? = null)

data class VideoIdentLanguagesResponse(val languages: List<String>? = null)
