/*
 * Request and response bodies for signing in by e-mail and code, fetching an OAuth code, and
 * reusing stored documents and info fields.
 */
package com.ixrevan.sns.internal.features.data.model.sumsubid

internal data class SumsubIdEmailRequest(val emailAddress: String)

internal data class SumsubIdAuthResponse(val isNewUser: Boolean? = null)

internal data class SumsubIdConfirmCodeRequest(val id: String, val code: String)

internal data class SNSSumsubIdCheckCodeResponse(val status: String? = null, val message: String? = null) {
    /**
     * The wire value sits in status. The response keeps its status as a raw string, so compare
     * that string with VERIFIED.status.
     */
    enum class Status(val status: String) { VERIFIED("verified") }
}

internal data class SumsubIdOAuthCodeResponse(val code: String? = null)

internal data class SumsubIdReusePreview(val docIds: List<String>? = null, val infoFields: List<String>? = null)

internal data class SumsubIdReuseRequest(val docIds: List<String>?, val infoFields: List<String>?, val addressIndex: Int?)
