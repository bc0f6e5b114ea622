package com.ixrevan.sns.internal.features.domain.geo

import com.ixrevan.sns.internal.core.common.DeviceNfcChecker
import com.ixrevan.sns.internal.core.domain.base.ErrorMapper
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataMapper
import com.ixrevan.sns.internal.features.data.model.common.FieldName
import com.ixrevan.sns.internal.features.data.model.common.FormField
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

internal class GeoFieldsSubmitter(
    private val applicantRepository: ApplicantRepository,
    private val commonRepository: CommonRepository,
    private val dataRepository: DynamicRepository,
) {

    /**
     * Any exception becomes a failed Result mapped through ErrorMapper; nothing is thrown to the
     * caller.
     */
    suspend fun submitFields(fields: List<FormField>): Result<Applicant.Info> {
        return try {
            // Reference data for the fields, and the applicant's id
            val identityData = dataRepository.getIdentity(false).data
            val applicantId = dataRepository.getApplicant().id

            // To determine key change - prepare maps
            val countryNames = ApplicantDataMapper.map(identityData) ?: emptyMap()
            val applicantNestedFieldsMap = identityData.nestedFields.orEmpty()
            // To perform update locally
            val fetchedData = applicantRepository.fetchFieldValues(applicantId)?.toMutableMap() ?: mutableMapOf()

            // Get current country to find a list of nestedFields; the form gives its key, a
            // name shown is turned into its key
            val country = fields.find { it.descriptor.name == FieldName.Country }?.value
            val countryEnglish = countryNames.entries.find { it.value == country }?.key ?: country

            // Fields with no descriptor name collapse onto the empty key, and a later duplicate
            // key overwrites an earlier one.
            val submittedValues = fields.associate { formField ->
                when (val fieldName = formField.descriptor.name?.value.orEmpty()) {
                    // A country matching a display value is sent as its map key; unmatched values
                    // pass through unchanged.
                    FieldName.Country.value -> fieldName to (countryNames.entries.find { it.value == formField.value }?.key ?: formField.value)
                    // The state is resolved within the nested map of the chosen country; with no
                    // match there it stays as entered.
                    FieldName.StateOrProvince.value -> fieldName to (applicantNestedFieldsMap[countryEnglish]?.entries?.find { it.value == formField.value }?.key ?: formField.value)
                    else -> fieldName to formField.value
                }
            }

            // Submitted values overwrite fetched ones key by key, so fields not in the form keep
            // their fetched values.
            fetchedData.putAll(submittedValues)

            // The address goes up as a single-element list holding the merged map, with the
            // country also at top level.
            val fieldsMap = mapOf(
                FieldName.Country.value to submittedValues[FieldName.Country.value],
                "addresses" to listOf(fetchedData),
            )
            Result.success(applicantRepository.updateFields(applicantId, DeviceNfcChecker.prepare(fieldsMap), null))
        } catch (e: Exception) {
            Result.failure(ErrorMapper.map(commonRepository, e))
        }
    }
}
