package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.internal.log.LogTags

/**
 * Debug logging for the geolocation module, routed through the "SumSubGeo" logger.
 */
object GeoLogger {
    const val TAG = "SumSubGeo"

    /**
     * TAG only picks the logger; the caller's tag is passed through unchanged.
     */
    fun d(tag: String, message: String, throwable: Throwable? = null) {
        LogTags.getLogger(TAG).d(tag, message, throwable)
    }
}
