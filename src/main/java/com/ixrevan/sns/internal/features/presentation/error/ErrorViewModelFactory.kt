/*
 * Builds the error screen's view model from the error stored in the arguments bundle and two
 * repositories from the service locator; the saved-state handle it receives is not passed on.
 */
package com.ixrevan.sns.internal.features.presentation.error

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.ErrorModel

/**
 * Factory for [ErrorViewModel][com.ixrevan.sns.internal.features.presentation.error.ErrorViewModel]
 */
@Suppress("UNCHECKED_CAST")
internal class ErrorViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    private val args: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, args) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // A null bundle, a missing "arg_error" entry or a value that is not an ErrorModel all fall
        // back to ErrorModel.Empty() instead of failing.
        val argError = args?.getSerializable("arg_error") as? ErrorModel ?: ErrorModel.Empty()
        return ErrorViewModel(
            argError,
            serviceLocator.commonRepository,
            serviceLocator.dynamicRepository,
        ) as T
    }

}
