/*
 * Narrows a map of country keys to URLs down to the countries that also appear in the e-KYC config
 * with a non-empty source list. resolveSources validates its inputs and reports any failure as a
 * Result. It hands the filtering to resolveCountries, which calls resolveCountry once per config
 * entry.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.features.data.model.common.ApplicantData
import com.ixrevan.sns.internal.features.data.model.common.SourceConfig
import com.ixrevan.sns.internal.log.DefaultLoggers
import com.ixrevan.sns.internal.log.LoggerType
import com.ixrevan.sns.internal.log.logTag

/**
 * Resolves which of the user's countries have e-KYC sources configured in the SDK config.
 */
internal class EKycSourceResolver {
    internal fun resolveSources(
        countries: Map<String, String>?,
        config: ApplicantData?,
    ): Result<Map<String, String>> {
        // The checks run in this order, so the first missing piece (config, then e-KYC config,
        // then countries) picks the failure message; an empty countries map counts as missing.
        if (config == null) {
            return Result.failure(IllegalStateException("E-KYC init failed: no AppConfig"))
        }
        val eKycConfig = config.eKycConfig()
            ?: return Result.failure(IllegalStateException("E-KYC init failed: no eKycConfig"))
        val nonEmptyCountries = countries?.takeIf { it.isNotEmpty() }
            ?: return Result.failure(IllegalStateException("E-KYC init failed: no countries"))
        val filtered = resolveCountries(nonEmptyCountries, eKycConfig)
        if (filtered.isEmpty()) {
            return Result.failure(IllegalStateException("E-KYC init failed: no sources configured"))
        }
        return Result.success(filtered)
    }

    /**
     * Returns null when the country has no URL, or when its source list is empty; the empty case
     * is also logged to Kibana.
     */
    internal fun resolveCountry(
        countries: Map<String, String>,
        countryKey: String,
        dataSources: List<SourceConfig>,
    ): Pair<String, String>? {
        val url = countries[countryKey] ?: return null
        if (dataSources.isEmpty()) {
            DefaultLoggers.getLoggers(arrayOf(LoggerType.KIBANA)).e(
                tag = logTag(EKycConstants),
                text = "Sources for $countryKey are empty",
            )
            return null
        }
        return countryKey to url
    }

    /**
     * Iterates the config rather than the countries, so countries absent from eKycConfig are
     * dropped; e.g. countries {A, B} with config {A: [s], C: [s]} yields only A.
     */
    internal fun resolveCountries(
        countries: Map<String, String>,
        eKycConfig: Map<String, List<SourceConfig>>,
    ): Map<String, String> = eKycConfig.entries.mapNotNull { (key, value) ->
        resolveCountry(countries, key, value)
    }.toMap()
}
