package com.ixrevan.sns.internal.ff

/**
 * Switches for optional SDK features, set from the launch settings; all are off until then.
 */
internal object FeatureFlags {

    /**
     * Each flag is its own mutable holder, so code that keeps a reference to it sees later
     * changes.
     */
    class FeatureFlag {
        /**
         * Stays false until the launch settings set it.
         */
        var value: Boolean = false
    }

    /** Document photos are checked for defects before they are sent. */
    val badPhotos = FeatureFlag()

    /** The "powered by" logo is left off the screens. */
    val hideLogo = FeatureFlag()
}
