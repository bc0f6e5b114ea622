/*
 * Declares the Retrofit endpoints for applicant, applicant-action, questionnaire, video-ident,
 * eKYC and e-sign resources. Retrofit generates the implementation. Each suspend function sends
 * one HTTP request and suspends until the reply arrives; a non-2xx status or a transport failure
 * throws rather than returning. Path placeholders, @Query values and @Body objects come straight
 * from the arguments. Typed bodies are converted by the converter the Retrofit instance is built
 * with. Paths that start with a slash resolve from the host root of the base URL, while the others
 * are appended to the base URL's own path, so the two forms match only when that base has no path.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.ActionUpdateRequest
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantStatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantUpdateRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierCodeRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdInfoRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.UploadDocumentResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.VerificationStep
import com.ixrevan.sns.internal.features.data.model.common.remote.VideoIdentLanguagesResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponse.ApplicantResponseBody.ApplicantDetails
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponse.ApplicantResponseBody.FixedInfoResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycSubmitResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierCodeResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentityResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.PoaStepSettingResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Calls that target an action use the applicantActions paths and an action id. Their applicant
 * counterparts for agreement and identifier confirmation use an applicant id under the applicants
 * paths instead.
 */
interface ApplicantApi {

    /**
     * Sends the request object as the PATCH body and parses the reply as QuestionnaireResponse,
     * the same type postQuestionnaire returns.
     */
    @PATCH("/resources/applicantActions")
    suspend fun updateAction(@Body data: ActionUpdateRequest): QuestionnaireResponse

    /**
     * unsetFields is one plain String query value, so a caller holding a list must join it first.
     * Because the parameter is non-null, it is always put into the URL, even when empty. The reply
     * is read as ApplicantDetails.
     */
    @PATCH("/resources/applicants")
    suspend fun updateApplicant(
        @Body data: ApplicantUpdateRequest,
        @Query("unsetFields") unsetFields: String
    ): ApplicantDetails

    @POST("/resources/sdk/applicant/questionnaires")
    suspend fun postQuestionnaire(@Body questionnaire: QuestionnaireRequest): QuestionnaireResponse

    /**
     * Retrofit percent-encodes path values, so an id holding a slash or another reserved character
     * stays a single path segment. The literal '-' segment is part of the path, not a placeholder.
     */
    @POST("resources/applicants/{applicantId}/identifierConfirmation/-/request")
    suspend fun requestIdentifierCode(
        @Path("applicantId") applicantId: String,
        @Body data: IdentifierCodeRequest
    ): IdentifierCodeResponse

    /**
     * Action counterpart of agreeApplicant: it takes the same AgreementRequest body and returns
     * the same ApplicantDetails reply, but is keyed by action id.
     */
    @POST("resources/applicantActions/{actionId}/agreement")
    suspend fun agreeAction(
        @Path("actionId") actionId: String,
        @Body agreement: AgreementRequest
    ): ApplicantDetails

    @POST("resources/applicants/{applicantId}/ekyc/submit")
    suspend fun submitEkyc(
        @Path("applicantId") applicantId: String,
        @Body data: EkycSubmitRequest
    ): EkycSubmitResponse

    @POST("/resources/applicants/{applicantId}/info/mrtd")
    suspend fun submitMrtdInfo(
        @Path("applicantId") applicantId: String,
        @Body data: MrtdInfoRequest
    ): ApplicantStatusResponse

    /**
     * confirmESign, requestESign and initESign all reply with ESignSubmissionResponse; initESign
     * is the one among them that sends no body.
     */
    @POST("/resources/applicants/{applicantId}/esign/confirm")
    suspend fun confirmESign(
        @Path("applicantId") applicantId: String,
        @Body request: ESignConfirmRequest
    ): ESignSubmissionResponse

    @POST("/resources/applicants/{applicantId}/esign/request")
    suspend fun requestESign(
        @Path("applicantId") applicantId: String,
        @Body request: ESignRequest
    ): ESignSubmissionResponse

    /**
     * Both the applicant id and the confirmation id fill path segments, and the reply type is the
     * one submitEkyc returns.
     */
    @POST("resources/applicants/{applicantId}/ekyc/confirm/{confirmationId}")
    suspend fun confirmEkyc(
        @Path("applicantId") applicantId: String,
        @Path("confirmationId") confirmationId: String,
        @Body data: EkycConfirmRequest
    ): EkycSubmitResponse

    @POST("resources/applicants/{applicantId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyIdentifierCode(
        @Path("applicantId") applicantId: String,
        @Path("verificationId") verificationId: String,
        @Query("code") code: String
    ): IdentifierCodeResponse

    /**
     * Sends no body or parameters besides the path, and the resulting status comes back as
     * ApplicantStatusResponse.
     */
    @POST("/resources/applicants/{applicantId}/status/pending")
    suspend fun setStatusPending(@Path("applicantId") applicantId: String): ApplicantStatusResponse

    /**
     * Takes a prebuilt RequestBody, so the caller chooses the serialisation and the content type.
     * unsetFields follows the same single-string rule as in updateApplicant.
     */
    @PATCH("/resources/applicants/{applicantId}/fixedInfo")
    suspend fun updateFixedInfo(
        @Path("applicantId") applicantId: String,
        @Body data: RequestBody,
        @Query("unsetFields") unsetFields: String
    ): FixedInfoResponse

    /**
     * The reply is not bound to a model: the converter yields a plain map whose value types depend
     * on the JSON it receives.
     */
    @POST("/resources/applicants/{applicantId}/info/location")
    suspend fun updateLocation(
        @Path("applicantId") applicantId: String,
        @Body data: RequestBody
    ): Map<String, Any?>

    /**
     * Carries no applicant id in its path.
     */
    @POST("/resources/applicants/info/location/skip")
    suspend fun skipLocation(): ApplicantStatusResponse

    /**
     * Uses the same PATCH path as updateAction, but sends a raw body and reads an
     * ApplicantResponse reply.
     */
    @PATCH("resources/applicantActions")
    suspend fun updateActionLanguage(
        @Body applicantAndLanguage: RequestBody
    ): ApplicantResponse

    /**
     * Uses the same PATCH path as updateApplicant (and, without the leading slash,
     * updateApplicantLanguage). It sends an ActionUpdateRequest and reads a QuestionnaireResponse.
     */
    @PATCH("/resources/applicants")
    suspend fun updateApplicantActions(@Body data: ActionUpdateRequest): QuestionnaireResponse

    @POST("resources/applicantActions/{actionId}/identifierConfirmation/-/request")
    suspend fun requestActionIdentifierCode(
        @Path("actionId") actionId: String,
        @Body requestCode: IdentifierCodeRequest
    ): IdentifierCodeResponse

    @POST("resources/applicants/{applicantId}/agreement")
    suspend fun agreeApplicant(
        @Path("applicantId") applicantId: String,
        @Body agreement: AgreementRequest
    ): ApplicantDetails

    /**
     * Action counterpart of verifyIdentifierCode: the code goes in a query parameter and the POST
     * body is empty, as there.
     */
    @POST("resources/applicantActions/{actionId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyActionIdentifierCode(
        @Path("actionId") actionId: String,
        @Path("verificationId") verificationId: String,
        @Query("code") code: String
    ): IdentifierCodeResponse

    @POST("/resources/videoIdent/applicant/{applicantId}/confirm")
    suspend fun confirmVideoIdent(@Path("applicantId") applicantId: String): ApplicantStatusResponse

    /**
     * The '-' segment is literal, and this call takes no arguments.
     */
    @GET("resources/videoIdent/-/availableLanguages")
    suspend fun getVideoIdentLanguages(): VideoIdentLanguagesResponse

    @PATCH("resources/applicants")
    suspend fun updateApplicantLanguage(
        @Body applicantAndLanguage: RequestBody
    ): ApplicantResponse

    @POST("/resources/videoIdent/applicant/{applicantId}/apply")
    suspend fun applyVideoIdent(@Path("applicantId") applicantId: String): VideoIdentApplyResponse

    @GET("/resources/sdk/poaStepSettings/{poaStepSettingId}")
    suspend fun getPoaStepSetting(@Path("poaStepSettingId") poaStepSettingId: String): PoaStepSettingResponse

    @POST("resources/applicants/{applicantId}/ekyc/skip")
    suspend fun skipEkyc(@Path("applicantId") applicantId: String): EkycSkipResponse

    @POST("/resources/applicants/{applicantId}/esign/init")
    suspend fun initESign(
        @Path("applicantId") applicantId: String
    ): ESignSubmissionResponse

    @POST("/resources/applicantActions/{actionId}/review/status/pending")
    suspend fun setActionReviewPending(@Path("actionId") actionId: String): ApplicantDetails

    @GET("resources/applicants/{applicantId}/one")
    suspend fun getApplicant(@Path("applicantId") applicantId: String): ApplicantDetails

    /**
     * The id is substituted inside the '-;id=...' segment. Because Retrofit encodes path values, a
     * ';' or '=' inside the id is escaped instead of extending the segment's syntax.
     */
    @GET("/resources/questionnaires/-;id={questionnaireId}/one")
    suspend fun getQuestionnaire(@Path("questionnaireId") questionnaireId: String): QuestionnaireResponse

    @GET("resources/applicants/{applicantId}/status")
    suspend fun getStatus(@Path("applicantId") applicantId: String): ApplicantStatusResponse

    @GET("resources/sdk/applicant/identity")
    suspend fun getIdentity(): IdentityResponse

    @Multipart
    @POST("resources/applicants/{applicantId}/info/idDoc")
    suspend fun uploadFile(
        @Path("applicantId") applicantId: String,
        @HeaderMap headers: Map<String, String>,
        @Part metadata: MultipartBody.Part,
        @Part content: MultipartBody.Part
    ): UploadDocumentResponse

    /**
     * Has no return type, so the suspend call yields Unit and the reply body is discarded.
     */
    @PATCH("resources/applicants/{applicantId}/imageId")
    suspend fun setImageId(@Path("applicantId") applicantId: String, @Query("imageId") imageId: Int)

    /**
     * The reply is a JSON array read straight into a list.
     */
    @GET("resources/applicants/{applicantId}/verificationSteps")
    suspend fun getVerificationSteps(@Path("applicantId") applicantId: String): List<VerificationStep>

    @Streaming
    @GET("resources/applicants/{applicantId}/esign/images/{imageId}")
    suspend fun downloadESignDocument(
        @Path("applicantId") applicantId: String,
        @Path("imageId") imageId: Int
    ): ResponseBody
}
