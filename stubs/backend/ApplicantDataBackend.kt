// Stand-in for the applicant-data endpoints of the SDK's backend (see SdkBackend): the step's fields
// (served on the step in verificationSteps), the countries and their states it is seeded with (the
// applicant's identity reference data); SdkBackend stores the fixedInfo PATCH and completes the step.
package backend

import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentityResponse

class ApplicantDataBackend(
    backend: SdkBackend,
    idDocSetType: String,
    fields: List<FormField>,
    countries: Map<String, String>,
    countryStates: Map<String, Map<String, String>>,
) {
    init {
        val index = backend.steps.indexOfFirst { it.idDocSetType == idDocSetType }
        backend.steps[index] = backend.steps[index].copy(fields = fields)
        backend.identity = IdentityResponse(IdentityResponse.Data(countries, countryStates))
    }
}
