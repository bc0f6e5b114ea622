/*
 * Caches one value in a state flow and refreshes it through the supplied suspend updater. Readers
 * either take the cached value or call update, which starts at most one update job at a time in
 * the given scope and dispatcher and then waits for it. Concurrent callers therefore share one
 * refresh. The job stores either the new value or an error that keeps the previous value, and
 * clear resets the state to empty.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.core.CoreLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The updater receives the caller's params and the currently cached value, or null when none is
 * held, and returns the replacement value.
 */
internal class DataKeeper<T, P>(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val updater: suspend (P?, T?) -> T,
    private val tag: String = "DataKeeper",
) {
    /**
     * Guards only the check and assignment of updateJob, not the running update itself.
     */
    private val mutex = Mutex()
    private val mutableState = MutableStateFlow<DynamicResponse<T>>(DynamicResponse.Empty())
    private val state: StateFlow<DynamicResponse<T>> = mutableState

    private var updateJob: Job? = null

    fun getStateFlow(): StateFlow<DynamicResponse<T>> = state

    suspend fun getAsResult(reload: Boolean, params: P? = null): DynamicResponse<T> {
        if (!reload) {
            val value = mutableState.value
            if (value.hasValue) return value
        }
        CoreLogger.debug(tag = tag, message = "DataKeeper getAsResult, need to refresh, force=$reload")
        update(params)
        // A StateFlow always holds a value, so first() returns at once with whatever the joined
        // job last wrote.
        return mutableState.first()
    }

    suspend fun getOrThrow(reload: Boolean, params: P? = null): T {
        if (!reload) mutableState.value.getOrNull()?.let { return it }
        CoreLogger.debug(tag = tag, message = "DataKeeper getOrThrow, need to refresh, force=$reload")
        update(params)
        return mutableState.first().getOrThrow()
    }

    suspend fun update(params: P? = null) {
        mutex.withLock {
            // A caller arriving while a job is active gets no new job, so its params are not used;
            // it just joins the running job.
            if (updateJob?.isActive == true) {
                CoreLogger.debug(tag = tag, message = "DataKeeper refresh: waiting for existing update job to finish")
            } else if (updateJob == null || updateJob?.isCompleted == true) {
                CoreLogger.debug(tag = tag, message = "DataKeeper Updating ...")
                updateJob = launchUpdate(params)
            } else {
                CoreLogger.debug(tag = tag, message = "DataKeeper refresh: waiting for existing update job to finish")
            }
        }
        // The join happens outside the lock so that other callers can take the mutex and wait on
        // the same job.
        updateJob?.join()
    }

    /**
     * This does not touch updateJob, so a job still running can overwrite this value when it
     * finishes.
     */
    fun updateValue(value: T) {
        CoreLogger.debug(tag = tag, message = "DataKeeper Update")
        mutableState.value = DynamicResponse.success(value)
    }

    private fun launchUpdate(params: P? = null): Job {
        return scope.launch(dispatcher) {
            // The value is read before calling the updater so that a failure can store an error
            // that still carries the previous value.
            val currentValue = mutableState.value.getOrNull()
            try {
                val result = updater(params, currentValue)
                mutableState.value = DynamicResponse.success(result)
                CoreLogger.debug(tag = tag, message = "DataKeeper Updated")
            } catch (e: Throwable) {
                CoreLogger.error(tag = tag, message = "DataKeeper Updating failed: ${e.message}")
                mutableState.value = DynamicResponse.error(currentValue, e)
            }
        }
    }

    suspend fun refreshIfEmpty() {
        if (!mutableState.value.hasValue) {
            CoreLogger.debug(tag = tag, message = "DataKeeper refreshIfEmpty, refreshing")
            update()
        } else {
            CoreLogger.debug(tag = tag, message = "DataKeeper refreshIfEmpty, no need to refresh")
        }
    }

    fun clear() {
        CoreLogger.debug(tag = tag, message = "DataKeeper Cleared")
        mutableState.value = DynamicResponse.Empty()
    }
}
