/*
 * Ways a verification step can end; SUBMITTED is the only one.
 */
package com.ixrevan.sns.internal.features.presentation.result

internal enum class SNSFinishResultType {
    SUBMITTED,
}
