/*
 * Declares the reusable-identity calls as suspend functions, so each must run in a coroutine. The
 * auth, confirm and reuse results are nullable and callers must handle an absent reply, while
 * fetchOAuthCode and fetchReusePreview declare non-null results.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.sumsubid.SNSSumsubIdCheckCodeResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdAuthResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdOAuthCodeResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdReusePreview

/**
 * Reusable identity: sign-in by e-mail code, then reuse of a stored profile.
 */
internal interface SumsubIdRepository {
    suspend fun authenticate(emailAddress: String): SumsubIdAuthResponse?
    suspend fun authenticateWithLogin(emailAddress: String): SumsubIdAuthResponse?
    suspend fun acceptAgreement()
    suspend fun confirmCode(id: String?, code: String?): SNSSumsubIdCheckCodeResponse?
    suspend fun fetchOAuthCode(): SumsubIdOAuthCodeResponse
    suspend fun fetchReusePreview(): SumsubIdReusePreview
    suspend fun reuseProfile(docIds: List<String>?, infoFields: List<String>?, addressIndex: Int?): Applicant?
}
