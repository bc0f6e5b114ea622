/*
 * Describes the e-signature exchange. A submission response tells the status, the pending
 * agreement and code steps, and the documents to sign. The confirm request sends back the entered
 * code together with each document's agreements and whether each one was selected.
 */
package com.ixrevan.sns.internal.features.data.model.esign

/**
 * Asks for a signing code.
 */
class ESignRequest

/**
 * Each Document pairs a document id with the state of its agreements; isSelected carries the
 * applicant's choice for one agreement id.
 */
data class ESignConfirmRequest(val code: Code, val documents: List<Document>) {
    data class Code(val value: String)
    data class Document(val id: String, val agreements: List<Agreement>)
    data class Agreement(val id: String, val isSelected: Boolean)
}

/**
 * State of the e-signature submission: the agreement step, the code step and the documents to sign.
 */
data class ESignSubmissionResponse(
    val status: Status? = null,
    val phone: String? = null,
    val steps: Steps? = null,
    val documents: List<Document>? = null,
) {
    enum class Status { ACTION_REQUIRED, COMPLETED, REJECTED }

    data class Steps(val agreement: AgreementStep? = null, val otp: Otp? = null)

    data class AgreementStep(val isAccepted: Boolean? = null, val agreements: List<Agreement>? = null)

    data class Agreement(val id: String? = null, val text: String? = null, val links: List<Link>? = null)

    data class Link(val title: String? = null, val url: String? = null)

    data class Document(
        val id: String? = null,
        val name: String? = null,
        val imageId: Int? = null,
        val agreements: List<DocumentAgreement>? = null,
    )

    data class DocumentAgreement(val id: String? = null, val text: String? = null, val pages: List<Page>? = null)

    data class Page(val number: Int? = null)
}

/**
 * Otp sits at top level, outside ESignSubmissionResponse, yet it is the type Steps.otp refers to,
 * since no nested Otp exists.
 */
data class Otp(
    val codeLength: Int? = null,
    val resendTimeoutSec: Int? = null,
    val confirmed: Boolean? = null,
)
