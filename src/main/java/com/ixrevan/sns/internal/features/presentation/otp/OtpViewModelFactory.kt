/*
 * Builds the code-entry view model from the fragment's arguments, a saved-state handle and two
 * repositories taken from the service locator.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.domain.ServiceLocator

class OtpViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val args: Bundle? = null,
    private val serviceLocator: ServiceLocator
) : AbstractSavedStateViewModelFactory(owner, args) {

    /**
     * Key and modelClass are ignored: every request gets an OtpInputViewModel, cast unchecked to
     * T.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        return OtpInputViewModel(
            args,
            handle,
            serviceLocator.commonRepository,
            serviceLocator.dynamicRepository
        ) as T
    }
}
