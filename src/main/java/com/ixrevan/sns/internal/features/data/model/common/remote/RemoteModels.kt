package com.ixrevan.sns.internal.features.data.model.common.remote

import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField

data class AgreementRequest(val items: List<String>? = null)

/**
 * reviewStatus is the backend's review state; code 1 marks an applicant open for the step.
 */
data class ApplicantStatusResponse(val code: Int = 0, val reviewStatus: String? = null)

/**
 * Sent by updateApplicant; the fields to unset travel beside it as one comma-joined string.
 */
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

/**
 * imageId is an Int here, while MrtdInfoRequest and MrtdStepSettings carry it as a String.
 */
data class UploadDocumentResponse(val idDocType: String? = null, val country: String? = null, val imageId: Int? = null)

/** [fields] are the applicant-data fields of a step that asks for them. */
data class VerificationStep(val idDocSetType: String? = null, val status: String? = null, val fields: List<FormField>? = null, val mrtd: MrtdStepSettings? = null)

/** The document whose chip an MRTD step reads, opened by [mrtdSeed]; Skip of an optional step comes after [attemptsToSkip] failed reads. */
data class MrtdStepSettings(
    val idDocType: String,
    val country: String,
    val imageId: String,
    val mrtdSeed: String,
    val mrtdDataFilesToRead: List<String>,
    val isOptional: Boolean = false,
    val attemptsToSkip: Int = 0,
)

data class VideoIdentLanguagesResponse(val languages: List<String>? = null)
