/*
 * Implements ApplicantRemoteSource by forwarding each call to api and shaping the data on the way.
 * Maps and objects become JSON request bodies through json. Uploads become a multipart request
 * with a JSON metadata part and a content part, and applicant responses pass through
 * ApplicantResponseMapper. A parameter named applicantId shadows the constructor property of the
 * same name, so methods that take one use the caller's id. Only getVerificationSteps, getStatus,
 * the four e-signature calls and getApplicant() read the session id. Reading an upload stream and
 * writing a downloaded file both run on Dispatchers.IO.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.google.gson.Gson
import com.ixrevan.sns.internal.features.data.model.common.ActionUpdateRequest
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantUpdateRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierCodeRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdInfoRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.UploadDocumentResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponseMapper
import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignRequest
import com.ixrevan.sns.internal.features.data.utils.ProgressRequestBody
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * ApplicantRemoteSource over ApplicantApi. Bodies and maps go through json (the Retrofit Gson);
 * applicantId is the session applicant, used where a call names none.
 */
internal class ApplicantRemoteSourceImpl(
    private val api: ApplicantApi,
    private val json: Gson,
    private val applicantId: String,
) : ApplicantRemoteSource {

    /**
     * Serializes the receiver with the injected Gson and tags it application/json; for example,
     * mapOf("id" to "a1", "lang" to "en") becomes {"id":"a1","lang":"en"}.
     */
    private fun Any.toJsonBody(): RequestBody = json.toJson(this).toRequestBody(JSON)

    /**
     * Round-trips the api response through JSON into a plain Map, giving callers a loose
     * name-to-value view. The cast is unchecked, and keys are strings because JSON object keys
     * are.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getApplicantData(applicantId: String): Map<String, Any?> =
        json.fromJson(json.toJson(api.getApplicant(applicantId)), Map::class.java) as Map<String, Any?>

    override suspend fun submitDocumentInfo(applicantId: String, imageId: String, country: String, idDocType: String, data: List<String>) =
        api.submitMrtdInfo(applicantId, MrtdInfoRequest(imageId, country, idDocType, data))

    override suspend fun setImageId(applicantId: String, imageId: Int) = api.setImageId(applicantId, imageId)

    /**
     * Sets the status to pending and reports whether the answer agrees. The match is exact and
     * case-sensitive, so "Pending" or a null reviewStatus gives false.
     */
    override suspend fun isPendingStatus(applicantId: String) =
        api.setStatusPending(applicantId).reviewStatus == "pending"

    override suspend fun updateLanguage(applicantId: String, language: String) {
        api.updateApplicantLanguage(mapOf("id" to applicantId, "lang" to language).toJsonBody())
    }

    override suspend fun updateProfile(applicantId: String, fields: Map<String, Any?>, unsetFields: List<String>) =
        Applicant.ApplicantProfile(info = updateFields(applicantId, fields, unsetFields))

    /**
     * The unset field names go as one comma-joined string: ["email", "phone"] becomes
     * "email,phone", and an empty list becomes an empty string.
     */
    override suspend fun updateApplicant(applicantId: String, email: String, phone: String, customFields: List<CustomField>, unsetFields: List<String>) =
        ApplicantResponseMapper.toApplicant(
            api.updateApplicant(ApplicantUpdateRequest(applicantId, email, phone, customFields), unsetFields.joinToString(","))
        )

    /**
     * The bytes are sent unchanged under the JSON media type; nothing here checks that they hold
     * JSON.
     */
    override suspend fun updateLocation(applicantId: String, data: ByteArray) =
        api.updateLocation(applicantId, data.toRequestBody(JSON))

    override suspend fun skipLocation() = api.skipLocation()

    override suspend fun updateAction(data: ActionUpdateRequest) = api.updateAction(data)

    override suspend fun requestIdentifierCode(applicantId: String, requestCode: IdentifierCodeRequest) =
        api.requestIdentifierCode(applicantId, requestCode)

    override suspend fun verifyIdentifierCode(applicantId: String, verificationId: String, code: String) =
        api.verifyIdentifierCode(applicantId, verificationId, code)

    override suspend fun getVerificationSteps() = api.getVerificationSteps(applicantId)

    override suspend fun confirmVideoIdent(applicantId: String) = api.confirmVideoIdent(applicantId)

    override suspend fun confirmEkyc(applicantId: String, confirmationId: String, data: EkycConfirmRequest) =
        api.confirmEkyc(applicantId, confirmationId, data)

    override suspend fun submitEkyc(applicantId: String, data: EkycSubmitRequest) = api.submitEkyc(applicantId, data)

    override suspend fun postQuestionnaire(questionnaire: QuestionnaireRequest) = api.postQuestionnaire(questionnaire)

    override suspend fun applyVideoIdent(applicantId: String) = api.applyVideoIdent(applicantId)

    /**
     * Uses the file's own name for the content part and wraps the file in ProgressRequestBody with
     * "image", so listener hears of progress while the body is written.
     */
    override suspend fun uploadFile(
        applicantId: String, country: String, file: File, identityType: String, side: IdentitySide?,
        headers: Map<String, String>, idDocSetType: DocumentType?, listener: ProgressRequestBody.ProgressListener?
    ) = upload(applicantId, country, identityType, side, headers, idDocSetType, file.name, ProgressRequestBody(file, "image", listener))

    override suspend fun uploadFile(
        applicantId: String, country: String, stream: InputStream, identityType: String, side: IdentitySide,
        headers: Map<String, String>, idDocSetType: DocumentType
    ): UploadDocumentResponse {
        // readBytes loads the entire stream into memory and blocks, hence the IO dispatcher. The
        // caller keeps ownership of the stream, which is not closed here.
        val bytes = withContext(Dispatchers.IO) { stream.readBytes() }
        return upload(applicantId, country, identityType, side, headers, idDocSetType, identityType, bytes.toRequestBody())
    }

    private suspend fun upload(
        applicantId: String, country: String, identityType: String, side: IdentitySide?,
        headers: Map<String, String>, idDocSetType: DocumentType?, fileName: String, content: RequestBody
    ): UploadDocumentResponse {
        // side?.name gives the enum constant name, such as FRONT_SIDE, and idDocSetType gives its
        // raw value; each is null when absent.
        val metadata = mapOf("country" to country, "idDocType" to identityType, "idDocSubType" to side?.name, "idDocSetType" to idDocSetType?.value)
        return api.uploadFile(
            applicantId,
            headers,
            MultipartBody.Part.createFormData("metadata", json.toJson(metadata)),
            MultipartBody.Part.createFormData("content", fileName, content)
        )
    }

    override suspend fun getPoaStepSetting(poaStepSettingId: String) = api.getPoaStepSetting(poaStepSettingId)

    override suspend fun skipEkyc(applicantId: String) = api.skipEkyc(applicantId)

    override suspend fun getQuestionnaire(questionnaireId: String) = api.getQuestionnaire(questionnaireId)

    override suspend fun getStatus() = api.getStatus(applicantId)

    /**
     * Fetches the applicant again and keeps only the first address map. The result is null when
     * fixedInfo or addresses are missing, or when the address list is empty.
     */
    override suspend fun fetchFieldValues(applicantId: String) =
        api.getApplicant(applicantId).fixedInfo?.addresses?.firstOrNull()

    /**
     * A null unsetFields is treated as empty and sent as an empty string. The fields map becomes
     * the JSON body, and the answer maps to Applicant.Info.
     */
    override suspend fun updateFields(applicantId: String, fields: Map<String, Any?>, unsetFields: List<String>?) =
        ApplicantResponseMapper.toInfo(api.updateFixedInfo(applicantId, fields.toJsonBody(), unsetFields.orEmpty().joinToString(",")))

    override suspend fun initESign() = api.initESign(applicantId)

    override suspend fun requestESign() = api.requestESign(applicantId, ESignRequest())

    override suspend fun confirmESign(request: ESignConfirmRequest) = api.confirmESign(applicantId, request)

    /**
     * Fetches the document body first, then writes it on IO to dir/esign_<imageId>.pdf; imageId
     * 42, for example, gives esign_42.pdf.
     */
    override suspend fun downloadESignDocument(imageId: Int, dir: File): File {
        val body = api.downloadESignDocument(applicantId, imageId)
        return withContext(Dispatchers.IO) {
            File(dir, "esign_$imageId.pdf").also { file ->
                dir.mkdirs()
                // use closes both streams even if copying fails, and copyTo moves bytes until the
                // body ends.
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
    }

    override suspend fun getApplicant() = ApplicantResponseMapper.toApplicant(api.getApplicant(applicantId))

    override suspend fun getIdentity() = api.getIdentity()

    private companion object {
        // The one media type given to JSON bodies built here, both by toJsonBody and by
        // updateLocation.
        val JSON = "application/json".toMediaType()
    }
}
