package com.ixrevan.sns.internal.core.analytics

/**
 * Tracks a fragment's screen and its clicks; [screen] and [idDocSetType] give the fragment's own
 * values, used when a call names none.
 */
internal class AnalyticsDelegate(
    private val screen: () -> Screen,
    private val idDocSetType: () -> String?,
) {
    fun onScreenShown(
        screen: Screen = this.screen(),
        idDocSetType: String? = this.idDocSetType(),
        payload: Map<String, Any> = emptyMap(),
    ) {
        AnalyticsSink.track(AnalyticsEventBuilder.create().screen(screen, idDocSetType).open().payload(payload).build().toEvent())
    }

    fun trackControlClick(
        currentScreen: Screen,
        idDocSetType: String?,
        control: Control,
        payload: Map<String, Any> = emptyMap(),
    ) {
        AnalyticsSink.track(
            AnalyticsEventBuilder.create().screen(currentScreen, idDocSetType).click(control).payload(payload).build().toEvent()
        )
    }
}
