package com.ixrevan.sns.internal.core.presentation.widget

/** Progress of a step as an icon shows it. */
internal enum class SNSStepState {
    /**
     * Declaration order fixes each ordinal; reordering changes anything that stores or compares
     * ordinals.
     */
    INIT,
    PROCESSING,
    APPROVED,
    REJECTED,
}
