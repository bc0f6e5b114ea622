/*
 * Turns caller arguments into request objects for SumsubIdDataSource. For the login-relevant
 * calls, it passes the outcome to LoginRepository after the data source returns. Those
 * notifications run in also blocks, so an exception from the data source skips them. reuseProfile
 * normalizes empty selections to null and maps the reply into the domain Applicant.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponseMapper
import com.ixrevan.sns.internal.features.data.model.sumsubid.SNSSumsubIdCheckCodeResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdAuthResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdEmailRequest
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdOAuthCodeResponse
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdReusePreview
import com.ixrevan.sns.internal.features.data.model.sumsubid.SumsubIdReuseRequest

internal class SumsubIdRepositoryImpl(
    val dataSource: SumsubIdDataSource,
    val loginRepository: LoginRepository,
) : SumsubIdRepository {

    /**
     * Calls the preview endpoint, so unlike authenticateWithLogin it never notifies
     * LoginRepository.
     */
    override suspend fun authenticate(emailAddress: String): SumsubIdAuthResponse? {
        return dataSource.authPreview(
            SumsubIdEmailRequest(
                emailAddress = emailAddress
            )
        )
    }

    override suspend fun authenticateWithLogin(emailAddress: String): SumsubIdAuthResponse? {
        return dataSource.authenticate(
            SumsubIdEmailRequest(
                emailAddress = emailAddress
            )
        ).also {
            // A null response still triggers the notification, with isNewUser false.
            loginRepository.onAuthenticated(email = emailAddress, isNewUser = it?.isNewUser == true)
        }
    }

    override suspend fun acceptAgreement() {
        dataSource.acceptAgreement()
    }

    override suspend fun confirmCode(id: String?, code: String?): SNSSumsubIdCheckCodeResponse? {
        // Null or blank input throws IllegalStateException before any request is made.
        check(!id.isNullOrBlank()) { "Invalid id, $id" }
        check(!code.isNullOrBlank()) { "Invalid code, $code" }
        return dataSource.confirmCode(id, code).also {
            // Success requires the status string to equal VERIFIED's. A null response reports
            // failure with a null error.
            loginRepository.onCodeChecked(
                success = it?.status == SNSSumsubIdCheckCodeResponse.Status.VERIFIED.status,
                error = it?.message
            )
        }
    }

    override suspend fun fetchOAuthCode(): SumsubIdOAuthCodeResponse {
        return dataSource.oauthCode()
    }

    override suspend fun fetchReusePreview(): SumsubIdReusePreview {
        return dataSource.reusePreview()
    }

    override suspend fun reuseProfile(
        docIds: List<String>?,
        infoFields: List<String>?,
        addressIndex: Int?
    ): Applicant? {
        // Empty lists and negative indexes become null. For example, addressIndex -1 is sent the
        // same as no address, while 0 is kept.
        val docs = docIds?.takeIf { it.isNotEmpty() }
        val info = infoFields?.takeIf { it.isNotEmpty() }
        val address = addressIndex?.takeIf { it >= 0 }
        // A null reply yields null instead of an Applicant.
        return dataSource.reuseProfile(
            SumsubIdReuseRequest(docIds = docs, infoFields = info, addressIndex = address)
        )?.let { ApplicantResponseMapper.toApplicant(it) }
    }
}
