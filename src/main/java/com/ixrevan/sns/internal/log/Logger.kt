package com.ixrevan.sns.internal.log

import android.util.Log

/**
 * Writes to android.util.Log under [name]; the per-call tag labels the entry within it.
 */
internal class Logger(private val name: String) {

    /**
     * Logger("SnsSdk").v("Auth", "start") writes "Auth: start" under the log tag "SnsSdk".
     */
    fun v(tag: String, text: String) {
        Log.v(name, "$tag: $text")
    }

    /**
     * A null throwable writes the message alone, with no stack trace.
     */
    fun d(tag: String, text: String, throwable: Throwable? = null) {
        Log.d(name, "$tag: $text", throwable)
    }

    fun i(tag: String, text: String) {
        Log.i(name, "$tag: $text")
    }

    /**
     * Same format as the other levels, with the throwable's stack trace when one is given.
     */
    fun e(tag: String, text: String, throwable: Throwable? = null) {
        Log.e(name, "$tag: $text", throwable)
    }
}
