package com.ixrevan.sns.internal.log

/**
 * Entry points of the SDK logs; every logger writes to android.util.Log.
 */
internal object LogTags {
    private const val SDK = "SnsSdk"

    /**
     * One shared logger: every entry made through LogTags or SdkLogger goes under "SnsSdk".
     */
    val logger: Logger = Logger(SDK)

    fun v(tag: String, msg: String) = logger.v(tag, msg)

    fun i(tag: String, msg: String) = logger.i(tag, msg)

    /**
     * Makes a new Logger named after the tag, so these entries go under that tag and not under
     * "SnsSdk".
     */
    fun getLogger(tag: String): Logger = Logger(tag)
}
