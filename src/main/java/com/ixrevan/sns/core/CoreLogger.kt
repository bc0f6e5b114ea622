/*
 * Sends the SDK core's debug and error lines to LogTags' logger.
 */
package com.ixrevan.sns.core

import com.ixrevan.sns.internal.log.LogTags

internal object CoreLogger {

    fun debug(tag: String, message: String) = LogTags.logger.d(tag, message)

    fun error(tag: String, message: String) = LogTags.logger.e(tag, message)
}
