/*
 * Models the applicant list response and maps its entries to the SDK's Applicant. Each list item
 * carries contact data and optional fixed info, and the mapper copies these field by field into
 * the domain types.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote.response

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponse.ApplicantResponseBody.ApplicantDetails
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantResponse.ApplicantResponseBody.FixedInfoResponse

data class ApplicantResponse(val list: ApplicantResponseBody? = null) {
    data class ApplicantResponseBody(val items: List<ApplicantDetails>? = null) {
        data class ApplicantDetails(
            val id: String = "",
            val email: String? = null,
            val phone: String? = null,
            val fixedInfo: FixedInfoResponse? = null,
        )

        data class FixedInfoResponse(
            val firstName: String? = null,
            val lastName: String? = null,
            val country: String? = null,
            val addresses: List<Map<String, Any?>>? = null,
        )
    }
}

internal object ApplicantResponseMapper {
    /**
     * A missing fixedInfo gives an Applicant whose info is null; id, email and phone pass through
     * unchanged.
     */
    fun toApplicant(details: ApplicantDetails): Applicant =
        Applicant(details.id, details.email, details.phone, details.fixedInfo?.let { toInfo(it) })

    /**
     * Keeps the field order of Applicant.Info: first name, last name, country, then addresses.
     */
    fun toInfo(info: FixedInfoResponse): Applicant.Info =
        Applicant.Info(info.firstName, info.lastName, info.country, info.addresses)
}
