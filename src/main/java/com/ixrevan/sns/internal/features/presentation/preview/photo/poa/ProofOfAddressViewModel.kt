/*
 * Runs a proof-of-address step in two phases on one continue button. The preview content is marked
 * shown straight away. The first continue builds a form with a required country picker and a state
 * or province text field, publishes it on formStateFlow and fires ShowFormEvent. The form reports
 * entries through onFieldValueChanged into values, which formDataSource reads back. The next
 * continue sends every FieldName through geoFieldsSubmitter and finishes with success. Failures go
 * through throwError, and the error's retry repeats whichever phase is current.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.form.FormDataSource
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataMapper
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.FieldName
import com.ixrevan.sns.internal.features.data.model.common.FormField
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionProvider
import com.ixrevan.sns.internal.features.domain.ConfigUseCase
import com.ixrevan.sns.internal.features.domain.DocumentInfoUseCase
import com.ixrevan.sns.internal.features.domain.DocumentsUseCase
import com.ixrevan.sns.internal.features.domain.geo.GeoFieldsSubmitter
import com.ixrevan.sns.internal.features.domain.geo.GeoLocationUseCase
import com.ixrevan.sns.internal.features.presentation.preview.photo.SNSPreviewPhotoDocumentViewModel
import com.ixrevan.sns.internal.ml.badphotos.BadPhotoDetector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField as RemoteFormField

/**
 * Proof of address: the document preview first, then a form with the address country and state,
 * which continue sends to the applicant's data.
 */
internal class ProofOfAddressViewModel(
    private val document: Document,
    handle: SavedStateHandle,
    private val configUseCase: ConfigUseCase,
    commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
    private val extensionProvider: ExtensionProvider,
    private val badPhotoDetector: BadPhotoDetector?,
    private val documentsUseCase: DocumentsUseCase,
    private val geoLocationUseCase: GeoLocationUseCase,
    private val geoFieldsSubmitter: GeoFieldsSubmitter,
    private val documentInfoUseCase: DocumentInfoUseCase,
) : SNSPreviewPhotoDocumentViewModel(commonRepository, dynamicRepository), FormViewModel {

    /** The preview gives way to the form; a null [buttonText] keeps the button's label. */
    class ShowFormEvent(val buttonText: CharSequence?) : BaseViewModel.PresentationEvent

    /**
     * Decides what continue does; it flips only after the form has been built.
     */
    private var isFormShown = false

    /** Entered values by field id. */
    private val values = mutableMapOf<String, String>()

    override val formDataSource = object : FormDataSource {
        // Looks values up by item id only; the section id is not used.
        override fun getValue(sectionId: String, itemId: String): String? = values[itemId]
    }

    /**
     * The form starts with no pages, so nothing is shown until showForm publishes one.
     */
    override val formStateFlow = MutableStateFlow(FormViewModel.FormState(0, emptyList(), null, null))

    override suspend fun onPrepare() {
        // Marks the content shown at once, which enables continue on the preview.
        updateState { it.copy(isContentShown = true) }
    }

    override fun onFieldValueChanged(item: FormItem, value: String?) {
        // Items without an id are ignored, and a null value removes the entry.
        val id = item.field.id ?: return
        if (value == null) values.remove(id) else values[id] = value
    }

    override fun onContinueClicked() {
        if (isFormShown) submitForm() else showForm()
    }

    /** The error's "OK" retries what failed: loading the form or sending it. */
    override fun onLoad() = onContinueClicked()

    fun shouldHideLogo(): Boolean = FeatureFlags.hideLogo.value

    private fun showForm() {
        viewModelScope.launch {
            // Country options come from the applicant's identity data; a null mapping gives an
            // empty list rather than a failure.
            runCatching { ApplicantDataMapper.map(dynamicRepository.getIdentity(false).data).orEmpty() }
                .onSuccess { countries ->
                    val items = listOf(
                        FormItem.CountryFieldItem(RemoteFormField(id = FieldName.Country.value, title = getString(COUNTRY_KEY), isRequired = true), SECTION_ID, countries),
                        FormItem.TextFormItem(RemoteFormField(id = FieldName.StateOrProvince.value, title = getString(STATE_KEY)), SECTION_ID),
                    )
                    // A single page holds both items, in section SECTION_ID.
                    formStateFlow.value = FormViewModel.FormState(0, listOf(FormViewModel.Page(0, null, null, items)), null, null)
                    // The flag is set only on success, so after a failed load the retry builds the
                    // form again instead of submitting.
                    isFormShown = true
                    // The event carries the label for the form's continue button.
                    fireEvent(ShowFormEvent(getString(CONTINUE_KEY)))
                }
                .onFailure { throwError(it, document.type.value) }
        }
    }

    /** The country value is its key; the submitter resolves the state among that country's. */
    private fun submitForm() {
        viewModelScope.launch {
            // Every FieldName entry is sent, with null for any field this form never filled; only
            // Country and StateOrProvince can have values here.
            geoFieldsSubmitter.submitFields(FieldName.entries.map { FormField(FormField.Descriptor(it), values[it.value]) })
                .onSuccess { finish(FinishReason.VerificationSuccess(true)) }
                .onFailure { throwError(it, document.type.value) }
        }
    }

    /**
     * Section id and localization keys used by the form.
     */
    private companion object {
        const val SECTION_ID = "poa_address"
        const val CONTINUE_KEY = "sns_proofOfAddress_action_continue"
        const val COUNTRY_KEY = "sns_proofOfAddress_field_country"
        const val STATE_KEY = "sns_proofOfAddress_field_state"
    }
}
