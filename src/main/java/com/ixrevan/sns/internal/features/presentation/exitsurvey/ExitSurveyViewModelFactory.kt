/*
 * Builds ExitSurveyViewModel instances for a saved-state owner, passing in the SavedStateHandle
 * the base factory supplies. It takes both repositories from the service locator and makes a new
 * ExitSurveyUseCase for each view model.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.domain.ExitSurveyUseCase

internal class ExitSurveyViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    val args: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, args) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // modelClass is not checked, so this returns an ExitSurveyViewModel cast to T for every
        // request.
        @Suppress("UNCHECKED_CAST")
        return ExitSurveyViewModel(handle, serviceLocator.commonRepository, serviceLocator.dynamicRepository, ExitSurveyUseCase(serviceLocator)) as T
    }
}
