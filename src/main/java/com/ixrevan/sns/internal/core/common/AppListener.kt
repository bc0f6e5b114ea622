package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.internal.core.analytics.Screen
import java.io.File

/**
 * Callbacks from the SDK screens to the app hosting them.
 */
internal interface AppListener {
    fun onAction(file: File, actionId: Int, idDocSetType: String?, screen: Screen, payload: Map<String, Any?>)
    fun onLoading(isLoading: Boolean)
    fun onLinkClick(url: String)
}
