/*
 * Defines the applicant operations that other code calls, as suspend functions over models and
 * plain Kotlin types rather than raw HTTP bodies. ApplicantRepositoryImpl implements it by handing
 * each call to ApplicantRemoteSource and adds no error handling of its own. Compared with
 * ApplicantApi, it uses lists instead of joined unsetFields strings, and Files, streams and byte
 * arrays instead of request bodies. Several calls, such as getVerificationSteps, getStatus and the
 * e-sign calls, take no applicant id, although the ApplicantApi calls of the same name put one in
 * the path.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.ActionUpdateRequest
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.Applicant.ApplicantProfile
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.PoaStepSetting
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
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import java.io.File

/**
 * Marked internal, so only code inside this module can depend on it.
 */
internal interface ApplicantRepository {

    /**
     * These defaults are the only ones, because Kotlin forbids an override from restating them.
     * Callers of ApplicantRepositoryImpl who leave the arguments out therefore get the same null
     * side, empty headers and null idDocSetType.
     */
    suspend fun uploadFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String,
        side: IdentitySide? = null,
        headers: Map<String, String> = emptyMap(),
        idDocSetType: DocumentType? = null
    ): UploadDocumentResponse

    /**
     * Chosen over the File overload by the type of the third argument. In this overload, side and
     * idDocSetType are required and non-null.
     */
    suspend fun uploadFile(
        applicantId: String,
        country: String,
        stream: java.io.InputStream,
        identityType: String,
        side: IdentitySide,
        headers: Map<String, String> = emptyMap(),
        idDocSetType: DocumentType
    ): UploadDocumentResponse

    /**
     * Returns the applicant as an untyped map.
     */
    suspend fun getApplicantData(applicantId: String): Map<String, Any?>

    /**
     * imageId is a String here, while setImageId takes an Int.
     */
    suspend fun submitDocumentInfo(
        applicantId: String,
        imageId: String,
        country: String,
        idDocType: String,
        data: List<String>
    ): ApplicantStatusResponse

    suspend fun setImageId(applicantId: String, imageId: Int)

    /**
     * Reduces the status to a Boolean, so callers see no other status detail.
     */
    suspend fun isPendingStatus(applicantId: String): Boolean

    suspend fun updateLanguage(applicantId: String, language: String)

    /**
     * unsetFields is a list here, whereas ApplicantApi takes the same field as one string.
     */
    suspend fun updateProfile(applicantId: String, fields: Map<String, Any?>, unsetFields: List<String>): ApplicantProfile

    suspend fun updateApplicant(
        applicantId: String,
        email: String,
        phone: String,
        customFields: List<CustomField>,
        unsetFields: List<String>
    ): Applicant

    suspend fun updateLocation(applicantId: String, data: ByteArray): Map<String, Any?>

    suspend fun skipLocation(): ApplicantStatusResponse

    suspend fun updateAction(data: ActionUpdateRequest): QuestionnaireResponse

    suspend fun postQuestionnaire(questionnaire: QuestionnaireRequest): QuestionnaireResponse

    suspend fun getQuestionnaire(questionnaireId: String): QuestionnaireResponse

    suspend fun requestIdentifierCode(applicantId: String, requestCode: IdentifierCodeRequest): IdentifierCodeResponse

    suspend fun verifyIdentifierCode(
        applicantId: String,
        verificationId: String,
        code: String
    ): IdentifierCodeResponse

    /**
     * Takes no applicant id, unlike ApplicantApi.getVerificationSteps.
     */
    suspend fun getVerificationSteps(): List<VerificationStep>

    suspend fun confirmVideoIdent(applicantId: String): ApplicantStatusResponse

    suspend fun confirmEkyc(
        applicantId: String,
        confirmationId: String,
        data: EkycConfirmRequest
    ): EkycSubmitResponse

    suspend fun submitEkyc(applicantId: String, data: EkycSubmitRequest): EkycSubmitResponse

    suspend fun applyVideoIdent(applicantId: String): VideoIdentApplyResponse

    /**
     * Returns the PoaStepSetting model, not the PoaStepSettingResponse that ApplicantApi yields.
     */
    suspend fun getPoaStepSetting(poaStepSettingId: String): PoaStepSetting

    suspend fun skipEkyc(applicantId: String): EkycSkipResponse

    /**
     * Status of the session applicant.
     */
    suspend fun getStatus(): ApplicantStatusResponse

    /**
     * The applicant's current address fields, or null when none is stored.
     */
    suspend fun fetchFieldValues(applicantId: String): Map<String, Any?>?

    suspend fun updateFields(applicantId: String, fields: Map<String, Any?>, unsetFields: List<String>?): Applicant.Info

    /**
     * initESign, requestESign and confirmESign all return ESignSubmissionResponse and take no
     * applicant id.
     */
    suspend fun initESign(): ESignSubmissionResponse

    suspend fun requestESign(): ESignSubmissionResponse

    suspend fun confirmESign(request: ESignConfirmRequest): ESignSubmissionResponse

    /**
     * Saves the signing document with this image id into dir and returns the file.
     */
    suspend fun downloadESignDocument(imageId: Int, dir: File): File
}
