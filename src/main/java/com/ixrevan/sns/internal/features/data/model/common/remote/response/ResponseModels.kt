/*
 * Holds response bodies for e-KYC, identifier codes, questionnaires, video ident, Poa step
 * settings and identity reference data. It also holds the mapper from the step-setting response to
 * PoaStepSetting.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote.response

import com.ixrevan.sns.internal.features.data.model.common.PoaStepSetting

data class EkycSkipResponse(val status: String? = null)

data class EkycSubmitResponse(val status: String? = null, val confirmationId: String? = null)

data class IdentifierCodeResponse(val verificationId: String? = null, val status: String? = null)

data class QuestionnaireResponse(val id: String? = null, val sections: Map<String, Any?>? = null)

data class VideoIdentApplyResponse(val roomName: String? = null, val token: String? = null)

data class PoaStepSettingResponse(val id: String? = null, val docTypes: List<String>? = null)

/**
 * Fills gaps so the domain model holds no nulls: a missing id becomes an empty string, and missing
 * docTypes become an empty list.
 */
fun PoaStepSettingResponse.map(): PoaStepSetting = PoaStepSetting(id.orEmpty(), docTypes.orEmpty())

/**
 * Reference data for applicant fields: countries (key to shown name) and, per country, the
 * nested field values such as states.
 */
data class IdentityResponse(val data: Data = Data()) {
    data class Data(
        val countries: Map<String, String>? = null,
        val nestedFields: Map<String, Map<String, String>>? = null,
    )
}
