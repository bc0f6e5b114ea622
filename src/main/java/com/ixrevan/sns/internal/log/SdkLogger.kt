/*
 * Forwards verbose and error entries to the shared LogTags logger.
 */
package com.ixrevan.sns.internal.log

internal object SdkLogger {

    fun v(tag: String, msg: String) = LogTags.logger.v(tag, msg)

    fun e(tag: String, msg: String, t: Throwable) = LogTags.logger.e(tag, msg, t)
}
