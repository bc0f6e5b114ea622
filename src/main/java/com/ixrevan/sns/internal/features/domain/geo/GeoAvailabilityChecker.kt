/*
 * Asks the applicant repository for a status code and wraps the answer in a Result. A code of 1
 * succeeds, and any exception is turned into an error through ErrorMapper with the common
 * repository.
 */
package com.ixrevan.sns.internal.features.domain.geo

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.domain.base.ErrorMapper
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal class GeoAvailabilityChecker(
    private val applicantRepository: ApplicantRepository,
    private val commonRepository: CommonRepository,
) {
    suspend fun checkStatus(): Result<Unit> {
        return try {
            val status = applicantRepository.getStatus().code
            // Any other code, such as 0 or 2, gives an Unknown failure.
            if (status != 1) {
                Result.failure(SNSException.Unknown())
            } else {
                Result.success(Unit)
            }
        } catch (e: Exception) {
            // Rethrows cancellation if the coroutine is no longer active, so a cancelled call is
            // not reported as an ordinary failure.
            currentCoroutineContext().ensureActive()
            Result.failure(ErrorMapper.map(commonRepository, e))
        }
    }
}
