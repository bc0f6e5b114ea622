package com.ixrevan.sns.internal.core.domain.base

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import retrofit2.HttpException
import java.io.IOException

internal object ErrorMapper {
    /**
     * The error a use case reports for [e]: SDK, network and HTTP errors stay as they are, anything
     * else becomes [SNSException.Unknown] caused by [e].
     */
    @Suppress("UNUSED_PARAMETER")
    fun map(commonRepository: CommonRepository, e: Exception): Throwable = when (e) {
        is SNSException, is IOException, is HttpException -> e
        else -> SNSException.Unknown().apply { initCause(e) }
    }
}
