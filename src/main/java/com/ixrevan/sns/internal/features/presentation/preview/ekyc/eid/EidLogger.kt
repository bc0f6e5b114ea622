/*
 * Sends eID error and debug messages, each with the caller's tag and an optional throwable,
 * through the logger that LogTags returns for TAG.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid

import com.ixrevan.sns.internal.log.LogTags

internal object EidLogger {
    const val TAG = "SumSubEid"

    @JvmStatic
    internal fun logError(tag: String, message: String, exception: Throwable? = null) {
        LogTags.getLogger(TAG).e(tag, message, exception)
    }

    @JvmStatic
    internal fun logDebug(tag: String, message: String, exception: Throwable? = null) {
        LogTags.getLogger(TAG).d(tag, message, exception)
    }
}
