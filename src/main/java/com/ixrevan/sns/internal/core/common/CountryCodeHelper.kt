package com.ixrevan.sns.internal.core.common

import java.util.Locale

internal object CountryCodeHelper {
    /**
     * Turns an ISO alpha-3 code into its alpha-2 form ("DEU" to "DE"); other codes come back as
     * given.
     */
    fun normalizeCountryCode(code: String): String {
        if (code.length != 3) return code
        return Locale.getISOCountries().firstOrNull {
            runCatching { Locale("", it).isO3Country }.getOrNull().equals(code, ignoreCase = true)
        } ?: code
    }
}
