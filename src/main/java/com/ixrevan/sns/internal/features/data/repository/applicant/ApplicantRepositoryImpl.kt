/*
 * Implements ApplicantRepository as a thin pass-through: each method forwards its arguments to the
 * single ApplicantRemoteSource and returns what that call returns. getPoaStepSetting is the only
 * method that changes a result, converting it to PoaStepSetting. The File overload of uploadFile
 * is the only method that adds an argument. No method here catches exceptions or keeps state
 * between calls, so ordering, retries and error handling belong to the remote source and the
 * callers.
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
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.map
import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import java.io.File

/**
 * The remote source is injected through the constructor, held privately, and is the class's only
 * field.
 */
internal class ApplicantRepositoryImpl(
    private val remoteSource: ApplicantRemoteSource
) : ApplicantRepository {

    /**
     * Expression bodies without a declared type take their return type from remoteSource. Kotlin
     * rejects the override if that inferred type stops being a subtype of the one
     * ApplicantRepository declares.
     */
    override suspend fun getApplicantData(applicantId: String) =
        remoteSource.getApplicantData(applicantId)

    override suspend fun submitDocumentInfo(
        applicantId: String,
        imageId: String,
        country: String,
        idDocType: String,
        data: List<String>
    ) = remoteSource.submitDocumentInfo(applicantId, imageId, country, idDocType, data)

    /**
     * Returns whatever remoteSource.setImageId returns, which has to fit the interface's Unit
     * result.
     */
    override suspend fun setImageId(applicantId: String, imageId: Int) =
        remoteSource.setImageId(applicantId, imageId)

    /**
     * The Boolean is computed entirely by the remote source.
     */
    override suspend fun isPendingStatus(applicantId: String) =
        remoteSource.isPendingStatus(applicantId)

    override suspend fun updateLanguage(applicantId: String, language: String) =
        remoteSource.updateLanguage(applicantId, language)

    override suspend fun updateProfile(
        applicantId: String,
        fields: Map<String, Any?>,
        unsetFields: List<String>
    ): ApplicantProfile = remoteSource.updateProfile(applicantId, fields, unsetFields)

    /**
     * email, phone, custom fields and unsetFields are passed through as separate arguments, with
     * no merging here.
     */
    override suspend fun updateApplicant(
        applicantId: String,
        email: String,
        phone: String,
        customFields: List<CustomField>,
        unsetFields: List<String>
    ): Applicant = remoteSource.updateApplicant(applicantId, email, phone, customFields, unsetFields)

    override suspend fun updateLocation(applicantId: String, data: ByteArray) =
        remoteSource.updateLocation(applicantId, data)

    override suspend fun skipLocation(): ApplicantStatusResponse = remoteSource.skipLocation()

    override suspend fun updateAction(data: ActionUpdateRequest) =
        remoteSource.updateAction(data)

    override suspend fun requestIdentifierCode(applicantId: String, requestCode: IdentifierCodeRequest) =
        remoteSource.requestIdentifierCode(applicantId, requestCode)

    override suspend fun verifyIdentifierCode(applicantId: String, verificationId: String, code: String) =
        remoteSource.verifyIdentifierCode(applicantId, verificationId, code)

    /**
     * Forwards with no arguments at all, matching the interface signature.
     */
    override suspend fun getVerificationSteps(): List<VerificationStep> {
        return remoteSource.getVerificationSteps()
    }

    override suspend fun confirmVideoIdent(applicantId: String): ApplicantStatusResponse {
        return remoteSource.confirmVideoIdent(applicantId)
    }

    override suspend fun confirmEkyc(
        applicantId: String, confirmationId: String, data: EkycConfirmRequest
    ): EkycSubmitResponse {
        return remoteSource.confirmEkyc(applicantId, confirmationId, data)
    }

    override suspend fun submitEkyc(
        applicantId: String,
        data: EkycSubmitRequest
    ): EkycSubmitResponse {
        return remoteSource.submitEkyc(applicantId, data)
    }

    override suspend fun postQuestionnaire(questionnaire: QuestionnaireRequest) =
        remoteSource.postQuestionnaire(questionnaire)

    override suspend fun applyVideoIdent(applicantId: String): VideoIdentApplyResponse {
        return remoteSource.applyVideoIdent(applicantId)
    }

    /**
     * Declared without defaults, because an override inherits those of ApplicantRepository. It
     * passes an extra trailing null to remoteSource.uploadFile, an argument the stream overload
     * below does not supply.
     */
    override suspend fun uploadFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?
    ): UploadDocumentResponse {
        return remoteSource.uploadFile(applicantId, country, file, identityType, side, headers, idDocSetType, null)
    }

    /**
     * Forwards the stream object itself; this method neither reads nor closes it.
     */
    override suspend fun uploadFile(
        applicantId: String,
        country: String,
        stream: java.io.InputStream,
        identityType: String,
        side: IdentitySide,
        headers: Map<String, String>,
        idDocSetType: DocumentType
    ): UploadDocumentResponse {
        return remoteSource.uploadFile(applicantId, country, stream, identityType, side, headers, idDocSetType)
    }

    /**
     * map() is the extension imported from the response package, and it converts the remote result
     * into the PoaStepSetting model the interface promises.
     */
    override suspend fun getPoaStepSetting(poaStepSettingId: String): PoaStepSetting {
        return remoteSource.getPoaStepSetting(poaStepSettingId).map()
    }

    override suspend fun skipEkyc(applicantId: String): EkycSkipResponse {
        return remoteSource.skipEkyc(applicantId)
    }

    override suspend fun getQuestionnaire(questionnaireId: String): QuestionnaireResponse {
        return remoteSource.getQuestionnaire(questionnaireId)
    }

    /**
     * Takes no applicant id, matching the interface.
     */
    override suspend fun getStatus(): ApplicantStatusResponse = remoteSource.getStatus()

    /**
     * The nullable map is passed through without being defaulted to empty, so callers have to
     * handle null.
     */
    override suspend fun fetchFieldValues(applicantId: String) = remoteSource.fetchFieldValues(applicantId)

    /**
     * A null unsetFields is forwarded as null, not replaced with an empty list.
     */
    override suspend fun updateFields(applicantId: String, fields: Map<String, Any?>, unsetFields: List<String>?) =
        remoteSource.updateFields(applicantId, fields, unsetFields)

    /**
     * The three e-sign calls forward with no applicant id, and their result types are inferred
     * from the remote source.
     */
    override suspend fun initESign() = remoteSource.initESign()

    override suspend fun requestESign() = remoteSource.requestESign()

    override suspend fun confirmESign(request: ESignConfirmRequest) = remoteSource.confirmESign(request)

    /**
     * Returns the File produced by the remote source. dir is passed on as given, with no check
     * made here.
     */
    override suspend fun downloadESignDocument(imageId: Int, dir: File) = remoteSource.downloadESignDocument(imageId, dir)
}
