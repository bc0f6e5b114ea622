package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.model.common.AppError
import com.ixrevan.sns.internal.features.presentation.error.showError
import kotlinx.coroutines.launch

/**
 * A screen driven by a [BaseStateViewModel]: each state goes to [handleState] and each event to
 * [handleEvent] while the view exists; back goes to the view model, then to [finish].
 */
internal abstract class BaseFragment<S : BaseComponent.ViewStateMarker, VM : BaseStateViewModel<S>> :
    BaseFragmentDelegate<S, VM>() {

    abstract val viewModel: VM

    abstract fun handleState(state: S, savedInstanceState: Bundle?)

    /**
     * Events other than these three are ignored here. Subclasses can override this, calling super
     * for the three.
     */
    open fun handleEvent(event: BaseViewModel.PresentationEvent) {
        when (event) {
            is BaseViewModel.ErrorEvent -> showError(event.error)
            is BaseViewModel.FinishEvent -> finish(event.reason, event.result)
            is BaseStateViewModel.ResultEvent -> finishWithResult(event.resultType, event.data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to the view's lifecycle, so it goes away with the view. The view
        // model hears about back first; the screen then closes unless onFinishCalled refuses.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.onBackPressed()
            finish(FinishReason.Back)
        }
        // Collection stops when the view is destroyed. Events fired meanwhile wait in the view
        // model's buffered channel.
        viewLifecycleOwner.lifecycleScope.launch {
            // StateFlow collection never returns, so it runs in its own child coroutine. Otherwise
            // the event collection below would never start.
            launch { viewModel.viewState.collect { handleState(it, savedInstanceState) } }
            viewModel.events.collect { handleEvent(it) }
        }
    }

    /** The user retries (the view model's onHandleError) or gives up (onErrorCancelled). */
    private fun showError(error: AppError) =
        showError(requireContext(), serviceLocator, error, { viewModel.onHandleError(error) }, { viewModel.onErrorCancelled(error) })
}
