package com.ixrevan.sns.core.presentation.base

import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.model.common.AppError
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.result.FinishResult
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * View model of an intent-driven screen: prepare gives the states to render, handleIntent takes
 * the user's actions. Errors and finishing go out as [PresentationEvent]s on [events].
 */
internal abstract class BaseViewModel(
    commonRepository: CommonRepository,
    private val dataRepository: DynamicRepository,
) : ViewModel() {

    /**
     * States emitted by prepare. ViewStateItem is for states that are list rows.
     */
    interface ViewStateBase {
        abstract class ViewStateItem : ViewStateBase
    }

    interface ViewIntent

    class ViewParams(val strings: DynamicRepository.RepositoryStrings?)

    interface ViewStateMarker : BaseComponent.ViewStateMarker

    interface PresentationEvent

    /** Shown by the fragment, which then calls back with a retry or a cancel. */
    class ErrorEvent(val error: AppError, val idDocSetType: String) : PresentationEvent

    class FinishEvent(val reason: FinishReason, val result: FinishResult? = null) : PresentationEvent

    /**
     * Buffered as in BaseStateViewModel; trySend drops an event only when the buffer is full.
     */
    private val eventChannel = Channel<PresentationEvent>(Channel.BUFFERED)
    val events: Flow<PresentationEvent> = eventChannel.receiveAsFlow()

    /**
     * Unlike BaseStateViewModel, there is no held state. The screen's states come as a flow built
     * from the strings in data.
     */
    abstract fun prepare(data: ViewParams): Flow<ViewStateBase>

    abstract fun handleIntent(intent: ViewIntent)

    fun throwError(error: Throwable, idDocSetType: String) {
        // Errors raised here never carry a payload.
        eventChannel.trySend(ErrorEvent(error.toAppError(null), idDocSetType))
    }

    fun getString(key: String): String? = dataRepository.fetch().strings[key]

    /**
     * Sends no result. Screens that finish with one call the fragment's finish instead.
     */
    fun finish(reason: FinishReason) {
        eventChannel.trySend(FinishEvent(reason))
    }

    companion object {
        /** An [AppError] is kept as it is; I/O failures count as network errors. */
        fun Throwable.toAppError(payload: Any?): AppError = this as? AppError
            ?: if (this is IOException) AppError.Network(this, payload) else AppError.Common(this, payload)
    }
}
