package com.ixrevan.sns.internal.features.domain.appdata

import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField

/**
 * What the applicant-data step shows: its fields, and the data they are filled and chosen from.
 */
internal class ApplicantDataUseCase(private val serviceLocator: ServiceLocator) {

    /** The applicant, the countries with their states, and the genders (texts "sns_data_gender_<key>"). */
    suspend fun resources(): ApplicantDataResources {
        val repository = serviceLocator.dynamicRepository
        val identity = repository.getIdentity(false).data
        // Countries and nested fields may be missing from the identity; both fall back to empty.
        // Gender keys drop the prefix, e.g. "sns_data_gender_M" gives "M".
        return ApplicantDataResources(
            applicant = repository.getApplicant(),
            genders = repository.fetch().strings.stringMap.filterKeys { it.startsWith(GENDER_PREFIX) }.mapKeys { it.key.removePrefix(GENDER_PREFIX) },
            countries = identity.countries.orEmpty(),
            countryStates = identity.nestedFields.orEmpty(),
        )
    }

    /** The fields of [document]'s verification step. */
    suspend fun fields(document: Document): List<FormField> = serviceLocator.applicantRepository.getVerificationSteps()
        .firstOrNull { it.idDocSetType == document.type.value }?.fields.orEmpty()

    /** The applicant's value of each field by its name: its fixed info, and its own email and phone. */
    fun values(applicant: Applicant?): Map<String, String> {
        // Gson turns the applicant into a tree; a null applicant yields no values.
        val tree = serviceLocator.json.toJsonTree(applicant ?: return emptyMap()).asJsonObject
        // Top-level primitives come first, then info's. An info key that repeats a top-level one
        // wins, because associate keeps the later pair. Objects, arrays and JSON nulls are
        // skipped.
        return (tree.entrySet() + tree.getAsJsonObject("info")?.entrySet().orEmpty())
            .filter { it.value.isJsonPrimitive }
            .associate { it.key to it.value.asString }
    }

    private companion object {
        const val GENDER_PREFIX = "sns_data_gender_"
    }
}
