package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel.Companion.toAppError
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.model.common.AppError
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.result.FinishResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * View model of a [BaseFragment]: one state of type [S] that the fragment renders, and
 * [BaseViewModel.PresentationEvent]s for everything else (errors, finishing, results).
 */
internal abstract class BaseStateViewModel<S : BaseComponent.ViewStateMarker>(
    commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
) : ViewModel() {

    /** Asks the fragment to hand [data] to whoever requested a result, then to close. */
    class ResultEvent(val resultType: Int, val data: Bundle?) : BaseViewModel.PresentationEvent

    /**
     * Lazy so that getDefaultState, a subclass override, is not called while this base class is
     * being constructed.
     */
    private val state by lazy { MutableStateFlow(getDefaultState()) }
    val viewState: StateFlow<S> get() = state
    /**
     * Serialises updateState, so a suspending block cannot overwrite a concurrent update with a
     * stale state.
     */
    private val stateLock = Mutex()

    /**
     * Buffered so events fired before the fragment collects, or while its view is gone, are kept.
     * trySend drops an event only when the buffer is full.
     */
    private val eventChannel = Channel<BaseViewModel.PresentationEvent>(Channel.BUFFERED)
    /**
     * Each event is received once, by a single collector.
     */
    val events: Flow<BaseViewModel.PresentationEvent> = eventChannel.receiveAsFlow()

    /**
     * True only when the last finish carried a result. finishWithResult leaves it unchanged.
     */
    var isFinishingWithResult: Boolean = false
        private set

    init {
        // Dispatched, not immediate, so the subclass is fully built before onPrepare runs.
        viewModelScope.launch(Dispatchers.Main) { onPrepare() }
    }

    abstract fun getDefaultState(): S

    open suspend fun onPrepare() {}

    /** Loads the screen's data; also the default retry after an error. */
    open fun onLoad() {}

    /**
     * By default, giving up on an error closes the screen as cancelled.
     */
    open fun onErrorCancelled(error: AppError) {
        finish(FinishReason.Cancelled)
    }

    open fun onHandleError(error: AppError) {
        onLoad()
    }

    open fun onBackPressed() {}

    /** Updates run one after another, each on the state the previous one left. */
    fun updateState(block: suspend (S) -> S) {
        viewModelScope.launch {
            // The update runs in a launched coroutine, so the new state is set after updateState
            // returns. currentState right after the call may still be the old one.
            stateLock.withLock { state.value = block(state.value) }
        }
    }

    fun currentState(): S = state.value

    /**
     * Fetches the repository's data on every call.
     */
    fun getString(key: String): String? = dynamicRepository.fetch().strings[key]

    fun throwError(error: Throwable, idDocSetType: String, payload: Any? = null) {
        // payload is attached to the resulting AppError unless the throwable already is one.
        fireEvent(BaseViewModel.ErrorEvent(error.toAppError(payload), idDocSetType))
    }

    fun fireEvent(event: BaseViewModel.PresentationEvent) {
        eventChannel.trySend(event)
    }

    fun finish(reason: FinishReason = FinishReason.Finished(), result: FinishResult? = null) {
        isFinishingWithResult = result != null
        fireEvent(BaseViewModel.FinishEvent(reason, result))
    }

    fun finishWithResult(resultType: Int, data: Bundle? = null) {
        fireEvent(ResultEvent(resultType, data))
    }
}
