package com.ixrevan.sns.internal.features.presentation.result

import com.ixrevan.sns.internal.core.analytics.Screen

/**
 * How a verification step ended, on which screen, for which id doc set type.
 */
internal data class FinishResult(
    val type: SNSFinishResultType,
    val screen: Screen,
    val idDocSetType: String,
)
