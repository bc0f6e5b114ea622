package com.ixrevan.sns.internal.core.analytics

import android.util.Log

/**
 * The analytics sink: events are written to android.util.Log and sent nowhere else.
 */
internal object AnalyticsSink {
    private const val TAG = "SnsAnalytics"

    fun track(event: Map<String, Any?>) {
        Log.i(TAG, event.toString())
    }
}
