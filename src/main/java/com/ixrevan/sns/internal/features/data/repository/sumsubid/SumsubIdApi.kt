/*
 * Declares the Retrofit endpoints for email authentication, code confirmation, agreement
 * acceptance, OAuth code retrieval and profile reuse, all under one shared base path. Retrofit
 * generates the implementation. The suspend functions with plain return types throw on non-2xx
 * responses. oauthCode instead wraps its result in Response, so the caller reads the HTTP status
 * itself.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponse.ApplicantResponseBody.ApplicantDetails
import com.ixrevan.sns.internal.features.data.model.sumsubid.SNSSumsubIdCheckCodeResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdAuthResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdConfirmCodeRequest
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdEmailRequest
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdOAuthCodeResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdReusePreview
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdReuseRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

internal interface SumsubIdApi {

    companion object {
        /**
         * There is no leading slash, so Retrofit resolves these paths relative to the base URL's
         * path rather than replacing it.
         */
        const val BASE_PATH = "resources/snsId/sdk"
    }

    @POST("$BASE_PATH/profile/auth")
    suspend fun authenticate(@Body email: SumsubIdEmailRequest): SumsubIdAuthResponse?

    @POST("$BASE_PATH/profile/auth/preview")
    suspend fun authPreview(@Body email: SumsubIdEmailRequest): SumsubIdAuthResponse

    /**
     * Sends a PUT with no body and returns nothing to the caller.
     */
    @PUT("$BASE_PATH/profile/agreement/accept")
    suspend fun acceptAgreement()

    @POST("$BASE_PATH/profile/auth/confirm")
    suspend fun confirmCode(@Body body: SumsubIdConfirmCodeRequest): SNSSumsubIdCheckCodeResponse?

    @POST("$BASE_PATH/profile/oauthCode")
    suspend fun oauthCode(): Response<SumsubIdOAuthCodeResponse>

    @POST("$BASE_PATH/profile/reuse/preview")
    suspend fun reusePreview(): SumsubIdReusePreview

    @POST("$BASE_PATH/profile/reuse")
    suspend fun reuseProfile(@Body body: SumsubIdReuseRequest): ApplicantDetails?
}
