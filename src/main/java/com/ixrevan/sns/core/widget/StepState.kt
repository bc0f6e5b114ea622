package com.ixrevan.sns.core.widget

import android.view.View
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState

/**
 * Puts [state] into the drawable state of an SNS image or intro item, so state-list icons and
 * tints follow it. Other views are left as they are.
 */
internal fun View.setSnsStepState(state: SNSStepState) {
    when (this) {
        is SNSImageView -> stepState = state
        is SNSIntroItemView -> stepState = state
    }
}

/**
 * The when covers every state, so a new state will not compile until it is mapped here.
 */
internal val SNSStepState.drawableState: Int
    get() = when (this) {
        SNSStepState.INIT -> R.attr.sns_state_init
        SNSStepState.PROCESSING -> R.attr.sns_state_processing
        SNSStepState.APPROVED -> R.attr.sns_state_approved
        SNSStepState.REJECTED -> R.attr.sns_state_rejected
    }
