// Stand-in for the e-signature endpoints of the SDK's backend (see SdkBackend): the documents and
// agreements it is seeded with, the document's bytes, and the phone's side of the one-time code: a
// fresh code on each request, which the caller reads as the last code "sent".
package backend

import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.Status
import com.ixrevan.sns.internal.features.data.model.esign.Otp
import java.security.SecureRandom

class ESignBackend(
    private val backend: SdkBackend,
    private val phone: String,
    private val agreements: List<ESignSubmissionResponse.Agreement>,
    private val documents: List<ESignSubmissionResponse.Document>,
    private val documentBytes: ByteArray,
    private val codeLength: Int = 6,
    private val resendTimeoutSec: Int = 30,
) {
    /** The last code "sent" to the phone; null before the first request and after a confirmation. */
    @Volatile
    var lastCode: String? = null
        private set

    private var agreementsAccepted = false
    private val random = SecureRandom()

    init {
        val esign = "${backend.applicantPath}/esign"
        backend.route("POST", "$esign/init") { submission(null) }
        backend.route("POST", "$esign/request") {
            agreementsAccepted = true
            lastCode = (1..codeLength).joinToString("") { random.nextInt(10).toString() }
            submission(null)
        }
        backend.route("GET", "$esign/images/(\\d+)") { request ->
            documents.find { it.imageId == request.groups[0].toInt() }?.let { documentBytes }
                ?: throw SdkBackend.HttpError(404, "No such document")
        }
        backend.route("POST", "$esign/confirm") { request -> confirm(backend.gson.fromJson(request.text, ESignConfirmRequest::class.java)) }
    }

    /** Signed when the code is the last one sent and every agreement of every document is ticked. */
    private fun confirm(request: ESignConfirmRequest): ESignSubmissionResponse {
        val ticked = request.documents.flatMap { doc -> doc.agreements.filter { it.isSelected }.map { doc.id to it.id } }.toSet()
        val all = documents.flatMap { doc -> doc.agreements.orEmpty().map { doc.id to it.id } }
        val signed = lastCode != null && request.code.value == lastCode && ticked.containsAll(all)
        if (signed) {
            lastCode = null
            backend.complete("esign")
        }
        return submission(signed)
    }

    private fun submission(confirmed: Boolean?) = ESignSubmissionResponse(
        status = if (backend.isCompleted("esign")) Status.COMPLETED else Status.ACTION_REQUIRED,
        phone = phone,
        steps = ESignSubmissionResponse.Steps(
            ESignSubmissionResponse.AgreementStep(agreementsAccepted, agreements),
            Otp(codeLength, resendTimeoutSec, confirmed),
        ),
        documents = documents,
    )
}
