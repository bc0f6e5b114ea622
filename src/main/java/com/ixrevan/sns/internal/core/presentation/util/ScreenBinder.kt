/*
 * Inflates a view binding into a root container and replaces it only when the state's class
 * changes. States of the same class reuse the existing binding.
 */
package com.ixrevan.sns.internal.core.presentation.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.core.presentation.base.BaseViewModel.ViewStateBase

internal class ScreenBinder<T : ViewStateBase>(
    private val root: ViewGroup?,
    private val onScreenChanged: ((T?, T) -> Unit)? = null
) {

    var currentState: T? = null
    private var binding: ViewBinding? = null

    fun <V : ViewBinding> bind(
        state: T,
        bindingBuilder: (LayoutInflater, ViewGroup) -> V,
        doOnce: ((V) -> Unit)? = null,
        onEachUpdate: ((V) -> Unit)? = null
    ) : V? {
        // Same class means same screen, so only onEachUpdate runs and currentState keeps the
        // earlier instance.
        if (currentState?.javaClass === state.javaClass) {
            (binding as? V)?.let { onEachUpdate?.invoke(it) }
            return binding as? V
        }
        val parent = root ?: return null
        parent.removeAllViews()
        val binding = bindingBuilder(LayoutInflater.from(parent.context), parent)
        // Runs before currentState changes, so it receives the previous state, which is null on
        // the first bind.
        onScreenChanged?.invoke(currentState, state)
        currentState = state
        this.binding = binding
        doOnce?.invoke(binding)
        onEachUpdate?.invoke(binding)
        return binding
    }

    /**
     * Views are not removed; the next bind inflates again.
     */
    fun reset() {
        currentState = null
        binding = null
    }
}
