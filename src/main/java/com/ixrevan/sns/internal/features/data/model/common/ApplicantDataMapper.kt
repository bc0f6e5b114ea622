package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentityResponse

/**
 * Passes the countries through unchanged; null when the response has none.
 */
internal object ApplicantDataMapper {
    /**
     * Country keys (English names) to the names shown to the applicant.
     */
    fun map(data: IdentityResponse.Data): Map<String, String>? = data.countries
}
