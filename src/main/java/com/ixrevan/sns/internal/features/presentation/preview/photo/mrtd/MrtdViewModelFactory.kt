/*
 * Builds the MRTD screen's view model from the service locator's repositories.
 * AbstractSavedStateViewModelFactory supplies a SavedStateHandle, seeded from defaultArgs and tied
 * to the owner's saved state registry.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.domain.MrtdDataSource

internal class MrtdViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Ignores key and modelClass and always builds an MrtdViewModel, with a new MrtdDataSource on
     * each call. commonRepository goes both into that source and straight to the view model.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return MrtdViewModel(
            handle,
            MrtdDataSource(serviceLocator.applicantRepository, serviceLocator.commonRepository),
            serviceLocator.commonRepository,
            serviceLocator.dynamicRepository,
        ) as T
    }

}
