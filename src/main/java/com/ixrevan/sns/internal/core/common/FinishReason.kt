package com.ixrevan.sns.internal.core.common

/**
 * Why a screen or the whole flow finishes.
 */
internal sealed class FinishReason {
    data object Back : FinishReason()
    data object Cancelled : FinishReason()
    data class VerificationSuccess(val isSuccess: Boolean) : FinishReason()
    class Finished : FinishReason() {
        override fun toString() = "Finished"
    }
}
