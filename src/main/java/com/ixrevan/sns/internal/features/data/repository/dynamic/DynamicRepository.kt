package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentityResponse

/**
 * Data that changes per session: the applicant, reference data for fields, and the texts shown by
 * key.
 */
internal interface DynamicRepository {
    suspend fun getIdentity(reload: Boolean): IdentityResponse
    suspend fun getApplicant(): Applicant
    fun fetch(): Data

    data class Data(val strings: RepositoryStrings)

    /**
     * Texts by key (e.g. "sns_exit_survey_title").
     */
    class RepositoryStrings(val stringMap: Map<String, String>) {
        /**
         * Null when no text has this key; callers such as the error screen pass the null on
         * instead of failing.
         */
        operator fun get(key: String): String? = stringMap[key]
    }
}
