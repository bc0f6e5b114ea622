/*
 * Builds ProofOfAddressViewModel, creating its use cases and helpers from the service locator on
 * each create call. The document passed to the constructor goes three places: straight to the view
 * model, to BadPhotoDetectorFactory as its type, and to DocumentInfoUseCase.
 * AbstractSavedStateViewModelFactory supplies the SavedStateHandle, seeded from defaultArgs.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.domain.ConfigUseCase
import com.ixrevan.sns.internal.features.domain.DocumentInfoUseCase
import com.ixrevan.sns.internal.features.domain.DocumentsUseCase
import com.ixrevan.sns.internal.features.domain.geo.GeoFieldsSubmitter
import com.ixrevan.sns.internal.features.domain.geo.GeoLocationUseCase
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.ml.badphotos.BadPhotoDetectorFactory

class ProofOfAddressViewModelFactory(
    private val document: Document,
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Ignores key and modelClass and always returns a ProofOfAddressViewModel.
     * FeatureFlags.badPhotos.value is read at this moment, so a later flag change does not reach a
     * view model that already exists.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return ProofOfAddressViewModel(
            document,
            handle,
            ConfigUseCase(serviceLocator),
            serviceLocator.commonRepository,
            serviceLocator.dynamicRepository,
            serviceLocator.extensionsRepository,
            BadPhotoDetectorFactory.create(
                serviceLocator.context,
                serviceLocator.httpClient,
                serviceLocator.environment.url,
                FeatureFlags.badPhotos.value,
                document.type,
            ),
            DocumentsUseCase(serviceLocator.applicantRepository, serviceLocator.documentsRepository),
            GeoLocationUseCase(serviceLocator.applicantRepository, serviceLocator.commonRepository, serviceLocator.dynamicRepository, serviceLocator.json),
            GeoFieldsSubmitter(serviceLocator.applicantRepository, serviceLocator.commonRepository, serviceLocator.dynamicRepository),
            DocumentInfoUseCase(document, serviceLocator.applicantRepository, serviceLocator.dynamicRepository)
        ) as T
    }

}
