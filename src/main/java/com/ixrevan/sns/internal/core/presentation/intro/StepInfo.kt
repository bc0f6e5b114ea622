package com.ixrevan.sns.internal.core.presentation.intro

/** The verification step an intro screen belongs to. */
internal class StepInfo
