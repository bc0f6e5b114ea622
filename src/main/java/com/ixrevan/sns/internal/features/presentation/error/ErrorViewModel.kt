package com.ixrevan.sns.internal.features.presentation.error

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.AppError
import com.ixrevan.sns.internal.features.data.model.common.ErrorModel
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/**
 * View model of the error screen showing [error].
 */
internal class ErrorViewModel(
    private val error: ErrorModel,
    private val commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
) : ViewModel() {

    /** What the error screen shows: its title and message, and the labels of its two actions. */
    data class Texts(val title: String?, val message: String?, val tryAgain: String?, val close: String?)

    /** A network error has texts of its own; any other error gets the common ones. */
    val texts: Texts
        get() {
            val strings = dynamicRepository.fetch().strings
            // Only ErrorModel.Network uses the network texts, e.g. kind "network" reads
            // sns_error_network_title.
            val kind = if (error is ErrorModel.Network) "network" else "common"
            // Missing keys come through as null; both kinds share the same action labels.
            return Texts(strings["sns_error_${kind}_title"], strings["sns_error_${kind}_message"], strings["sns_error_action_tryAgain"], strings["sns_error_action_close"])
        }
}

/**
 * Shows [error] with the texts of an [ErrorViewModel] built by [ErrorViewModelFactory] from
 * "arg_error" (one per error); the user tries again or closes.
 */
internal fun <O> O.showError(context: Context, serviceLocator: ServiceLocator, error: AppError, onTryAgain: () -> Unit, onClose: () -> Unit)
    where O : ViewModelStoreOwner, O : SavedStateRegistryOwner {
    // Only AppError.Network maps to the network model; every other error gets the common one.
    val model = if (error is AppError.Network) ErrorModel.Network() else ErrorModel.Common()
    val factory = ErrorViewModelFactory(this, serviceLocator, bundleOf("arg_error" to model))
    // The key includes the error's hashCode, so each distinct error gets its own view model in
    // this owner's store, while an equal error reuses the first.
    val texts = ViewModelProvider(this, factory)["arg_error_${error.hashCode()}", ErrorViewModel::class.java].texts
    // Not cancelable: the dialog closes only through one of its two buttons.
    val dialog = SNSAlertDialogBuilder(context)
        .setTitle(texts.title)
        .setMessage(texts.message)
        .setPositiveButton(texts.tryAgain) { _, _ -> onTryAgain() }
        .setNegativeButton(texts.close) { _, _ -> onClose() }
        .setCancelable(false)
        .create()
    SNSAlertDialogBuilder.showWithTheme(dialog)
}
