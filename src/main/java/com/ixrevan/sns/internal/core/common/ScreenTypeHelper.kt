package com.ixrevan.sns.internal.core.common

import androidx.fragment.app.Fragment
import com.ixrevan.sns.core.presentation.base.BaseFragmentDelegate

internal object ScreenTypeHelper {
    /**
     * The document set type of the nearest SDK screen holding [fragment], or null outside one.
     */
    fun getScreenType(fragment: Fragment): String? =
        generateSequence(fragment) { it.parentFragment }.firstNotNullOfOrNull { (it as? BaseFragmentDelegate<*, *>)?.idDocSetType }
}
