/*
 * Models the screens of an eID flow as a closed set of immutable states, each usable as both a
 * component view state and a view-model state. Every variant except Empty needs an
 * analyticsWrapper and passes it up to the shared analytics property, so analytics can be read
 * from any state without a type check. All display fields are nullable and default to null, so a
 * state can be built from analytics alone and filled in through named arguments or copy.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.BaseComponent.ViewStateMarker
import com.ixrevan.sns.core.presentation.base.BaseViewModel.ViewStateBase

internal sealed class EidMainState(val analytics: EidMainViewModel.Analytics?) : ViewStateMarker, ViewStateBase {

    /**
     * A single shared instance with no content and null analytics, so a null analytics value marks
     * this state apart from all the others.
     */
    object Empty : EidMainState(analytics = null)

    data class Info(
        val title: CharSequence? = null,
        val subtitle: CharSequence? = null,
        val moreInfo: CharSequence? = null,
        val buttonText: CharSequence? = null,
        val icon: SNSIconHandler.SNSEidIcons? = null,
        val buttonAction: EidMainViewModel.ButtonAction? = null,
        val analyticsWrapper: EidMainViewModel.Analytics,
    ) : EidMainState(analytics = analyticsWrapper)

    /**
     * Holds separate labels and actions for the six-digit and five-digit choices, plus a third
     * pinTypeAction, so each option can be wired up on its own.
     */
    data class PinTypeSelection(
        val title: CharSequence? = null,
        val subtitle: CharSequence? = null,
        val pinTypeText: CharSequence? = null,
        val sixDigitPin: CharSequence? = null,
        val fiveDigitPin: CharSequence? = null,
        val sixDigitAction: EidMainViewModel.ButtonAction? = null,
        val fiveDigitAction: EidMainViewModel.ButtonAction? = null,
        val pinTypeAction: EidMainViewModel.ButtonAction? = null,
        val analyticsWrapper: EidMainViewModel.Analytics,
    ) : EidMainState(analytics = analyticsWrapper)

    data class LegalInfo(
        val title: CharSequence? = null,
        val subtitle: CharSequence? = null,
        val infoButtonText: CharSequence? = null,
        val infoButtonAction: EidMainViewModel.ButtonAction? = null,
        val buttonText: CharSequence? = null,
        val buttonAction: EidMainViewModel.ButtonAction? = null,
        val analyticsWrapper: EidMainViewModel.Analytics,
    ) : EidMainState(analytics = analyticsWrapper)

    data class Scanning(
        val title: CharSequence? = null,
        val subtitle: CharSequence? = null,
        val status: CharSequence? = null,
        val progress: Int? = null,
        val buttonText: CharSequence? = null,
        val buttonAction: EidMainViewModel.ButtonAction? = null,
        val analyticsWrapper: EidMainViewModel.Analytics,
    ) : EidMainState(analytics = analyticsWrapper)

    /**
     * success defaults to true, so a failure state must pass success = false explicitly; unlike
     * Info, the icon here is a plain String rather than an SNSEidIcons value.
     */
    data class Status(
        val success: Boolean = true,
        val title: CharSequence? = null,
        val text: CharSequence? = null,
        val icon: String? = null,
        val buttonText: CharSequence? = null,
        val buttonAction: EidMainViewModel.ButtonAction? = null,
        val analyticsWrapper: EidMainViewModel.Analytics,
    ) : EidMainState(analytics = analyticsWrapper)

}
