package com.ixrevan.sns.internal.features.data.model.common

/**
 * The applicant as the SDK sees it; info is the fixed info the applicant entered.
 */
data class Applicant(
    val id: String,
    val email: String? = null,
    val phone: String? = null,
    val info: Info? = null,
) {
    /**
     * Every field may be null; addresses are kept as the raw maps the response gave.
     */
    data class Info(
        val firstName: String? = null,
        val lastName: String? = null,
        val country: String? = null,
        val addresses: List<Map<String, Any?>>? = null,
    )

    /**
     * Holds only the fixed info that updateFields returns.
     */
    data class ApplicantProfile(val info: Info? = null)
}
