/*
 * Keeps one random identifier per fragment instance across recreation by storing it in, and
 * reading it back from, the saved-state bundle.
 */
package com.ixrevan.sns.core.presentation.util

import android.os.Bundle
import java.util.UUID

internal class FragmentUniqueId {

    /**
     * Set only by restoreState, which must run before saveState or getUniqueId.
     */
    private lateinit var uniqueId: String

    fun saveState(outState: Bundle) {
        outState.putString(UNIQUE_ID_KEY, uniqueId)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        uniqueId = savedInstanceState?.getString(UNIQUE_ID_KEY, "") ?: UUID.randomUUID().toString()
    }

    fun getUniqueId() = uniqueId

    companion object {

        const val UNIQUE_ID_KEY = "fragment_unique_id"

    }

}
