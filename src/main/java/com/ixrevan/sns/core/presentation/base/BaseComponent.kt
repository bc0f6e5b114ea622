package com.ixrevan.sns.core.presentation.base

/**
 * Holds the state marker that both BaseStateViewModel states and BaseViewModel states extend.
 */
internal object BaseComponent {
    /**
     * Marks a class as a screen state that a view model publishes and its fragment renders.
     */
    interface ViewStateMarker
}
