/*
 * Builds ApplicantDataViewModel instances through the saved-state ViewModel factory, combining the
 * framework-supplied SavedStateHandle with the document given at construction. Repositories come
 * from the service locator. Each create call makes new ApplicantDataUseCase and DocumentsUseCase
 * objects, while ErrorMapper is passed as a single shared object.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.domain.base.ErrorMapper
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.domain.DocumentsUseCase
import com.ixrevan.sns.internal.features.domain.appdata.ApplicantDataUseCase

@Suppress("UNCHECKED_CAST")
internal class ApplicantDataViewModelFactory(
    private val document: Document,
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * The key and modelClass arguments are not consulted: every request returns an
     * ApplicantDataViewModel, unchecked-cast to T, which is why the class suppresses
     * UNCHECKED_CAST.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = ApplicantDataViewModel(
        document = document,
        handle = handle,
        applicantRepository = serviceLocator.applicantRepository,
        documentsRepository = serviceLocator.documentsRepository,
        applicantDataUseCase = ApplicantDataUseCase(serviceLocator = serviceLocator),
        documentsUseCase = DocumentsUseCase(serviceLocator.applicantRepository, serviceLocator.documentsRepository),
        errorMapper = ErrorMapper,
        commonRepository = serviceLocator.commonRepository,
        dynamicRepository = serviceLocator.dynamicRepository,
    ) as T
}
