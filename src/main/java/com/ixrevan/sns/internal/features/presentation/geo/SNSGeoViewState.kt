/*
 * Models each screen of the geolocation step as one subclass of a sealed state, so a consumer can
 * switch over them exhaustively. Each subclass passes its title, subtitle, primary button text and
 * optional secondary button to the shared base fields.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.core.presentation.base.BaseComponent
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.ApplicantData

internal sealed class SNSGeoViewState(
    val title: CharSequence? = null,
    val subtitle: CharSequence? = null,
    val primaryButton: CharSequence? = null,
    val secondaryButton: ButtonSpec?
) : BaseComponent.ViewStateMarker {
    /**
     * Loading and RequestLocation carry no text and no secondary button; every base field is null.
     */
    data object Loading : SNSGeoViewState(secondaryButton = null)

    data object RequestLocation : SNSGeoViewState(null, null, null, null)

    /**
     * Form and result screens fix the secondary button to null, so only hint and icon screens can
     * carry one.
     */
    class FormState(
        title: CharSequence?,
        subtitle: CharSequence?,
        @Deprecated(message = "Migrate to FormFragment items")
        val formItems: List<FormItem>?,
        val appConfig: ApplicantData?,
        primaryButton: CharSequence?,
    ) : SNSGeoViewState(title, subtitle, primaryButton, null)

    class HintState(
        title: CharSequence?,
        subtitle: CharSequence?,
        val icon: String?,
        val hint: CharSequence?,
        primaryButton: CharSequence? = null,
        secondaryButton: ButtonSpec?
    ) : SNSGeoViewState(title, subtitle, primaryButton, secondaryButton)

    /**
     * Has the same fields as HintState, so a consumer can tell the two apart only by type.
     */
    class IconHintState(
        title: CharSequence?,
        subtitle: CharSequence?,
        val icon: String?,
        val hint: CharSequence?,
        primaryButton: CharSequence? = null,
        secondaryButton: ButtonSpec?
    ) : SNSGeoViewState(title, subtitle, primaryButton, secondaryButton)

    class IconState(
        title: CharSequence?,
        subtitle: CharSequence?,
        val icon: String?,
        primaryButton: CharSequence?,
        secondaryButton: ButtonSpec?
    ) : SNSGeoViewState(title, subtitle, primaryButton, secondaryButton)

    class ResultState(
        title: CharSequence?,
        subtitle: CharSequence?,
        val result: Applicant.ApplicantProfile?,
        primaryButton: CharSequence?
    ) : SNSGeoViewState(title, subtitle, primaryButton, null)

    /**
     * Pairs a secondary button label with one of two fixed actions; as a data class, two specs
     * with equal text and action compare equal.
     */
    data class ButtonSpec(
        val text: CharSequence,
        val action: Action
    ) {
        enum class Action {
            UPLOAD_DOCUMENT,
            CANNOT_SHARE_GEOLOCATION
        }
    }
}
