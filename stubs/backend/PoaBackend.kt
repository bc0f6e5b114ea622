// Stand-in for the proof-of-address data of the SDK's backend (see SdkBackend, which serves it and
// stores the fixedInfo PATCH): the countries and their states it is seeded with.
package backend

import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentityResponse

class PoaBackend(
    backend: SdkBackend,
    countries: Map<String, String>,
    nestedFields: Map<String, Map<String, String>>,
) {
    init {
        backend.identity = IdentityResponse(IdentityResponse.Data(countries, nestedFields))
    }

    companion object {
        const val STEP = "PROOF_OF_RESIDENCE"
    }
}
