/*
 * Sends e-signature error and debug logs through a logger fetched by the fixed TAG on each call,
 * with the caller's tag passed per message.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.log.LogTags

internal object ESignLog {
    const val TAG = "SumSubESign"

    @JvmStatic
    fun error(tag: String, message: String, exception: Throwable? = null) {
        LogTags.getLogger(TAG).e(tag, message, exception)
    }

    @JvmStatic
    fun debug(tag: String, message: String, exception: Throwable? = null) {
        LogTags.getLogger(TAG).d(tag, message, exception)
    }
}
