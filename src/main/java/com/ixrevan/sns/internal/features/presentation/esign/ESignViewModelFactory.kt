/*
 * Creates the e-signature view model for a saved-state factory. It passes the fragment arguments
 * and the saved-state handle. From the service locator it adds three repositories and a documents
 * directory. It also creates fresh init, request-code, download and confirm use cases on each
 * call.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.common.documentsDir
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.domain.esign.ESignConfirmUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignDownloadUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignInitUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignRequestCodeUseCase

internal class ESignViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    private val args: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, args) {

    /**
     * The key and modelClass are ignored, and every call returns an ESignViewModel cast unchecked
     * to T, so this factory is only correct for that type.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return ESignViewModel(
            args,
            handle,
            serviceLocator.commonRepository,
            serviceLocator.dynamicRepository,
            serviceLocator.applicantRepository,
            serviceLocator.documentsRepository.documentsDir(),
            ESignInitUseCase(),
            ESignRequestCodeUseCase(),
            ESignDownloadUseCase(),
            ESignConfirmUseCase()
        ) as T
    }

}
