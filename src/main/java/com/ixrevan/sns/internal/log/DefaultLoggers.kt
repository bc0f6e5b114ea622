package com.ixrevan.sns.internal.log

/**
 * Destinations a log entry is meant for; all of them end in android.util.Log.
 */
internal enum class LoggerType { KIBANA }

/**
 * The name joins the destinations with commas; duplicates are kept, so two KIBANA entries give
 * "KIBANA,KIBANA".
 */
internal object DefaultLoggers {
    /**
     * One logger for the given destinations, named after them.
     */
    fun getLoggers(types: Array<LoggerType>): Logger = Logger(types.joinToString(","))
}
