package com.ixrevan.sns.internal.features.data.model.common

import java.io.Serializable

data class ActionUpdateRequest(val id: String, val questionnaires: List<QuestionnaireRequest>? = null)

data class QuestionnaireRequest(val id: String, val sections: Map<String, Any?>? = null)

data class ApplicantStatus(val reviewStatus: String? = null)

/**
 * Built by PoaStepSettingResponse.map, which turns a missing id into an empty string and missing
 * docTypes into an empty list.
 */
data class PoaStepSetting(val id: String, val docTypes: List<String>)

data class SourceConfig(val source: String? = null, val url: String? = null)

/**
 * SDK configuration sent by the backend; eKycConfig maps a country to its e-KYC sources.
 */
data class AppConfig(val eKycConfig: Map<String, List<SourceConfig>>? = null)

/**
 * Applicant-level data the screens read their configuration from.
 */
data class ApplicantData(private val config: AppConfig? = null) {
    /**
     * Null when there is no config or the config has no eKycConfig.
     */
    fun eKycConfig(): Map<String, List<SourceConfig>>? = config?.eKycConfig
}

/**
 * Names of fixed-info fields as the backend spells them.
 */
enum class FieldName(val value: String) {
    /**
     * Constants may be renamed, but value must stay as the backend spells it.
     */
    Country("country"),
    StateOrProvince("state"),
}

/**
 * A field entered on a form screen: what it is and the value the user gave.
 */
data class FormField(val descriptor: Descriptor, val value: String? = null) {
    data class Descriptor(val name: FieldName? = null)
}

/**
 * Serializable, so subclasses may only add serializable state; none holds any now.
 */
sealed class ErrorModel : Serializable {
    class Empty : ErrorModel()
    class Network : ErrorModel()
    class Common : ErrorModel()
}

/**
 * An error raised on a screen, with the payload that tells the screen how to recover.
 */
sealed class AppError(val exception: Throwable?, val payload: Any?) : Exception(exception) {
    /**
     * The cause also goes to Exception, so it appears as the cause in stack traces.
     */
    class Network(exception: Throwable?, payload: Any? = null) : AppError(exception, payload)
    class Common(exception: Throwable?, payload: Any? = null) : AppError(exception, payload)
}
