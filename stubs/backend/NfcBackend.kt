// Stand-in for the endpoints of the SDK's backend that the NFC steps call (see SdkBackend): the MRTD
// step carries the document it reads (type, country, image, the seed that opens its chip, the files
// to read, whether it may be skipped and after how many attempts) as the caller seeds it; the chip's
// files (none when the user skips) are stored as they arrive and complete the step; the eID card's
// fields go to SdkBackend's fixedInfo PATCH.
package backend

import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantStatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdInfoRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdStepSettings
import java.util.concurrent.CopyOnWriteArrayList

class NfcBackend(backend: SdkBackend, mrtdType: String, mrtd: MrtdStepSettings) {

    /** Each MRTD info sent, in order. */
    val mrtdInfos: MutableList<MrtdInfoRequest> = CopyOnWriteArrayList()

    init {
        val index = backend.steps.indexOfFirst { it.idDocSetType == mrtdType }
        if (index >= 0) backend.steps[index] = backend.steps[index].copy(mrtd = mrtd)
        backend.route("POST", "${backend.applicantPath}/info/mrtd") { request ->
            mrtdInfos += backend.gson.fromJson(request.text, MrtdInfoRequest::class.java)
            backend.complete(mrtdType)
            ApplicantStatusResponse(reviewStatus = if (backend.steps.all { it.status == "COMPLETED" }) "completed" else "pending")
        }
    }
}
