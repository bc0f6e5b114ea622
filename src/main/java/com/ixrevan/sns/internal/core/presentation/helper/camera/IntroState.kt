/*
 * Models the intro screen's content as one of three states: Intro with step info, instruction data
 * and an optional country code; BriefDetails with prepared title, brief and details text; or
 * Empty.
 */
package com.ixrevan.sns.internal.core.presentation.helper.camera

import com.ixrevan.sns.internal.core.presentation.intro.StepInfo

internal sealed class IntroState {

    data class Intro(
        val stepInfo: StepInfo,
        val instuctionsData: Map<String, Any?>,
        val countryCode: String?,
    ) : IntroState()

    data class BriefDetails(
        val title: CharSequence,
        val brief: CharSequence,
        val details: CharSequence,
        val stepInfo: StepInfo,
        val countryCode: String?,
    ) : IntroState()

    object Empty : IntroState()
}
