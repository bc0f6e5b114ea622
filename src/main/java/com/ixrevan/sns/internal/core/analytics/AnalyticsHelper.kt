package com.ixrevan.sns.internal.core.analytics

/**
 * Tracks a view model's events; [payload] goes with every event it sends.
 */
internal class AnalyticsHelper(
    screen: Screen,
    idDocSetType: String,
    private val payload: Map<String, Any>,
) {
    fun send(screen: Screen, idDocSetType: String, control: Control, payload: Map<String, String>) {
        AnalyticsSink.track(
            AnalyticsEventBuilder.create()
                .screen(screen, idDocSetType)
                .click(control)
                .payload(this.payload + payload)
                .build()
                .toEvent()
        )
    }
}
