/*
 * Declares the suspend calls the repository makes for applicant data, document uploads,
 * verification steps, e-KYC, video ident, questionnaires, identifier codes and e-signature. Each
 * call suspends until the backend answers. Results come back as response models, mapped domain
 * objects or loose maps. The two uploadFile overloads differ only in how the content is supplied:
 * a file streamed with progress, or a stream read up front.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.ActionUpdateRequest
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantStatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierCodeRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.UploadDocumentResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.VerificationStep
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSubmitResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierCodeResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentityResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.PoaStepSettingResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.utils.ProgressRequestBody
import java.io.File
import java.io.InputStream

/**
 * The applicant endpoints in the shapes the repository uses; calls without an applicant id act on
 * the session applicant.
 */
internal interface ApplicantRemoteSource {
    /**
     * The whole applicant record as a loose map of names to values, for callers that read fields
     * by name.
     */
    suspend fun getApplicantData(applicantId: String): Map<String, Any?>
    suspend fun submitDocumentInfo(applicantId: String, imageId: String, country: String, idDocType: String, data: List<String>): ApplicantStatusResponse
    suspend fun setImageId(applicantId: String, imageId: Int)
    /**
     * True only when, after the status is set to pending, the backend answers with a reviewStatus
     * of exactly "pending"; a null status gives false.
     */
    suspend fun isPendingStatus(applicantId: String): Boolean
    suspend fun updateLanguage(applicantId: String, language: String)
    /**
     * The same update as updateFields, with the resulting Info wrapped in an ApplicantProfile.
     */
    suspend fun updateProfile(applicantId: String, fields: Map<String, Any?>, unsetFields: List<String>): Applicant.ApplicantProfile
    /**
     * unsetFields names the fields to clear; they travel to the backend as one comma-joined
     * parameter.
     */
    suspend fun updateApplicant(applicantId: String, email: String, phone: String, customFields: List<CustomField>, unsetFields: List<String>): Applicant
    suspend fun updateLocation(applicantId: String, data: ByteArray): Map<String, Any?>
    suspend fun skipLocation(): ApplicantStatusResponse
    suspend fun updateAction(data: ActionUpdateRequest): QuestionnaireResponse
    suspend fun requestIdentifierCode(applicantId: String, requestCode: IdentifierCodeRequest): IdentifierCodeResponse
    suspend fun verifyIdentifierCode(applicantId: String, verificationId: String, code: String): IdentifierCodeResponse
    suspend fun getVerificationSteps(): List<VerificationStep>
    suspend fun confirmVideoIdent(applicantId: String): ApplicantStatusResponse
    suspend fun confirmEkyc(applicantId: String, confirmationId: String, data: EkycConfirmRequest): EkycSubmitResponse
    suspend fun submitEkyc(applicantId: String, data: EkycSubmitRequest): EkycSubmitResponse
    suspend fun postQuestionnaire(questionnaire: QuestionnaireRequest): QuestionnaireResponse
    suspend fun applyVideoIdent(applicantId: String): VideoIdentApplyResponse

    /**
     * Streams the file and reports upload progress to listener. side and idDocSetType may be null,
     * and then the metadata carries null for them.
     */
    suspend fun uploadFile(
        applicantId: String, country: String, file: File, identityType: String, side: IdentitySide?,
        headers: Map<String, String>, idDocSetType: DocumentType?, listener: ProgressRequestBody.ProgressListener?
    ): UploadDocumentResponse

    /**
     * Reads the whole stream into memory before sending; here side and idDocSetType are required.
     */
    suspend fun uploadFile(
        applicantId: String, country: String, stream: InputStream, identityType: String, side: IdentitySide,
        headers: Map<String, String>, idDocSetType: DocumentType
    ): UploadDocumentResponse

    suspend fun getPoaStepSetting(poaStepSettingId: String): PoaStepSettingResponse
    suspend fun skipEkyc(applicantId: String): EkycSkipResponse
    suspend fun getQuestionnaire(questionnaireId: String): QuestionnaireResponse
    suspend fun getStatus(): ApplicantStatusResponse
    /**
     * Returns only the first address map of the applicant's fixed info, or null when there is no
     * fixed info or no address.
     */
    suspend fun fetchFieldValues(applicantId: String): Map<String, Any?>?
    suspend fun updateFields(applicantId: String, fields: Map<String, Any?>, unsetFields: List<String>?): Applicant.Info
    suspend fun initESign(): ESignSubmissionResponse
    suspend fun requestESign(): ESignSubmissionResponse
    suspend fun confirmESign(request: ESignConfirmRequest): ESignSubmissionResponse
    /**
     * Writes the document to esign_<imageId>.pdf inside dir, creating dir if needed, and returns
     * that file.
     */
    suspend fun downloadESignDocument(imageId: Int, dir: File): File
    suspend fun getApplicant(): Applicant
    suspend fun getIdentity(): IdentityResponse
}
