/*
 * Property delegate that reads and writes one SavedStateHandle key.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KProperty

internal class SavedStateDelegate<T>(
    private val savedStateHandle: SavedStateHandle,
    private val key: String,
    private val defaultValue: T,
) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // A missing key and a stored null both yield defaultValue, so a null written through
        // setValue reads back as the default.
        return savedStateHandle.get<T>(key) ?: defaultValue
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        savedStateHandle[key] = value
    }
}
