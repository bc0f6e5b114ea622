/*
 * A thin pass-through over SumsubIdApi in which most methods hand their argument to the matching
 * endpoint and return its result unchanged. confirmCode wraps id and code into a
 * SumsubIdConfirmCodeRequest, and oauthCode unwraps the Retrofit Response.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid

import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdConfirmCodeRequest
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdEmailRequest
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdReuseRequest
import retrofit2.HttpException

/**
 * SumsubIdApi in the shapes the repository uses.
 */
internal class SumsubIdDataSource(private val api: SumsubIdApi) {
    suspend fun authPreview(request: SumsubIdEmailRequest) = api.authPreview(request)

    suspend fun authenticate(request: SumsubIdEmailRequest) = api.authenticate(request)

    suspend fun acceptAgreement() = api.acceptAgreement()

    /**
     * The id and code are sent together as one request body.
     */
    suspend fun confirmCode(id: String, code: String) = api.confirmCode(SumsubIdConfirmCodeRequest(id, code))

    /**
     * A failed or empty reply throws, since there is no code to return.
     */
    suspend fun oauthCode() = api.oauthCode().let { it.body() ?: throw HttpException(it) }

    suspend fun reusePreview() = api.reusePreview()

    suspend fun reuseProfile(request: SumsubIdReuseRequest) = api.reuseProfile(request)
}
