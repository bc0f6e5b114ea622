package com.ixrevan.sns.internal.core.analytics

/**
 * One analytics event: what happened on which screen, for which document set.
 */
internal data class AnalyticsEvent(
    val action: String,
    val screen: Screen?,
    val idDocSetType: String?,
    val control: Control?,
    val payload: Map<String, Any?>,
) {
    /**
     * The flat record the sink writes: action, screen, document set and control, then the payload.
     */
    fun toEvent(): Map<String, Any?> = mapOf(
        "action" to action,
        "screen" to screen?.name,
        "idDocSetType" to idDocSetType,
        "control" to control?.name,
    ) + payload
}

internal class AnalyticsEventBuilder private constructor() {
    private var action = ""
    private var screen: Screen? = null
    private var idDocSetType: String? = null
    private var control: Control? = null
    private var payload: Map<String, Any?> = emptyMap()

    fun screen(screen: Screen, idDocSetType: String?) = apply {
        this.screen = screen
        this.idDocSetType = idDocSetType
    }

    fun open() = apply { action = "open" }

    fun click(control: Control) = apply {
        action = "click"
        this.control = control
    }

    fun payload(payload: Map<String, Any?>) = apply { this.payload = payload }

    fun build() = AnalyticsEvent(action, screen, idDocSetType, control, payload)

    companion object {
        fun create() = AnalyticsEventBuilder()
    }
}
