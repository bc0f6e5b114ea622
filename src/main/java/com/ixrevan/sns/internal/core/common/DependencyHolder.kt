package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.core.data.listener.SNSIconHandler
import java.util.Locale

/**
 * What the SDK screens take from the host; set when the SDK is launched.
 */
internal object DependencyHolder {
    lateinit var iconHandler: SNSIconHandler
    var locale: Locale = Locale.getDefault()
}
