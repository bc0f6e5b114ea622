/*
 * Bundles a form's lookup data: optional applicant and config, plus string-keyed maps of genders,
 * countries and per-country states.
 */
package com.ixrevan.sns.internal.features.domain.appdata

import com.ixrevan.sns.internal.features.data.model.common.AppConfig
import com.ixrevan.sns.internal.features.data.model.common.Applicant

/**
 * allCountries defaults to the countries argument of the same call, so the two differ only when
 * allCountries is passed explicitly.
 */
data class ApplicantDataResources(
    val applicant: Applicant? = null,
    val appConfig: AppConfig? = null,
    val genders: Map<String, String> = emptyMap(),
    val countries: Map<String, String> = emptyMap(),
    val allCountries: Map<String, String> = countries,
    val countryStates: Map<String, Map<String, String>> = emptyMap()
)
