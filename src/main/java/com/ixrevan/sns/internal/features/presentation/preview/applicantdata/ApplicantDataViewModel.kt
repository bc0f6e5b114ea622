/*
 * Loads the resources and the step's fields, seeds the value map from the applicant without
 * overwriting entries, and rebuilds a one-page form state in showForm whenever data, the country
 * or the errors change. Field edits write into values, which FormDataSource reads back by item id.
 * Continue checks every field against its FormFieldRules rule and shows the messages. Only when
 * none remains does it submit the values keyed by field id through DocumentsUseCase and finish
 * with VerificationSuccess. Load and submit failures go to throwError.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.domain.base.ErrorMapper
import com.ixrevan.sns.internal.core.presentation.form.FormDataSource
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormFieldRules
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.util.validationMessage
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.FieldName
import com.ixrevan.sns.internal.features.data.model.common.FieldTag
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.documents.DocumentsRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.DocumentsUseCase
import com.ixrevan.sns.internal.features.domain.appdata.ApplicantData
import com.ixrevan.sns.internal.features.domain.appdata.ApplicantDataError
import com.ixrevan.sns.internal.features.domain.appdata.ApplicantDataResources
import com.ixrevan.sns.internal.features.domain.appdata.ApplicantDataUseCase
import com.ixrevan.sns.internal.features.presentation.preview.photo.SNSPreviewPhotoDocumentViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * View model of the applicant-data step of [document]: the step's fields as a form filled from the
 * applicant's data; Continue checks them and sends them to the applicant, which finishes the step.
 */
internal class ApplicantDataViewModel(
    private val document: Document,
    private val handle: SavedStateHandle,
    private val applicantRepository: ApplicantRepository,
    private val documentsRepository: DocumentsRepository,
    private val applicantDataUseCase: ApplicantDataUseCase,
    private val documentsUseCase: DocumentsUseCase,
    private val errorMapper: ErrorMapper,
    commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
) : SNSPreviewPhotoDocumentViewModel(commonRepository, dynamicRepository), FormViewModel {

    companion object {
        const val APPLICANT_DATA_TYPE = "APPLICANT_DATA"
        private const val SECTION_ID = "applicant_data"
        private const val GENDER = "gender"
    }

    /**
     * Empty until the first successful load, so item() offers no countries, states or genders
     * before then.
     */
    private var resources = ApplicantDataResources()
    private var fields: List<FormField> = emptyList()

    /** Values by field name: the applicant's, then what the user enters. */
    private val values = mutableMapOf<String, String>()

    /** The errors of the last check, one per field. */
    private var errors: List<ApplicantDataError> = emptyList()

    /**
     * The section id is ignored and values are looked up by item id alone.
     */
    override val formDataSource = object : FormDataSource {
        override fun getValue(sectionId: String, itemId: String): String? = values[itemId]
    }

    /**
     * Starts with no pages, so the form shows nothing until showForm runs.
     */
    override val formStateFlow = MutableStateFlow(FormViewModel.FormState(0, emptyList(), null, null))

    override suspend fun onPrepare() = onLoad()

    /** Entered values are kept when the step is loaded again. */
    override fun onLoad() {
        viewModelScope.launch {
            // Both loads sit in one runCatching: if either fails, nothing is assigned and the
            // error goes to throwError.
            runCatching { applicantDataUseCase.resources() to applicantDataUseCase.fields(document) }
                .onSuccess { (loaded, stepFields) ->
                    resources = loaded
                    fields = stepFields
                    // putIfAbsent keeps user input on reload. If the user typed "Ann" and the
                    // applicant holds "Anna", "Ann" stays.
                    applicantDataUseCase.values(loaded.applicant).forEach { (name, value) -> values.putIfAbsent(name, value) }
                    showForm()
                    updateState { it.copy(isContentShown = true) }
                }
                .onFailure { throwError(it, document.type.value) }
        }
    }

    override fun onFieldValueChanged(item: FormItem, value: String?) {
        // Items without an id are ignored.
        val name = item.field.id ?: return
        values[name] = value.orEmpty()
        // Only a country change rebuilds the form, so the state options follow the newly chosen
        // country.
        if (name == FieldName.Country.value) showForm()
    }

    /** Refused fields show their messages; when none is refused the values are sent. */
    override fun onContinueClicked() {
        val strings = dynamicRepository.fetch().strings.stringMap
        errors = applicantData().map {
            // ifEmpty turns an empty message into null, so a null text means the field passed. The
            // list stays parallel to fields.
            ApplicantDataError(it.field, FormFieldRules.getValidationRule(it.field).validationMessage(strings, it.value, it.field.required).ifEmpty { null })
        }
        showForm()
        // The messages have already been shown by showForm above; nothing is sent while any field
        // is refused.
        if (errors.any { it.text != null }) return
        viewModelScope.launch {
            // A missing applicant makes the !! throw inside runCatching, so it ends in throwError
            // like a failed request.
            runCatching { documentsUseCase.submit(resources.applicant!!.id, fields.associate { it.id.orEmpty() to values[it.id].orEmpty() }) }
                .onSuccess { finish(FinishReason.VerificationSuccess(true)) }
                .onFailure { throwError(it, document.type.value) }
        }
    }

    /** Each field with its value. */
    private fun applicantData(): List<ApplicantData> = fields.map { field ->
        val options = field.options?.map { FieldTag.Input.Options(it.id, it.title, it.description) }
        // The tag gets the field's required flag, format, text and options, and the value falls
        // back to an empty string.
        ApplicantData(FieldTag(field.isRequired, field.format, field.text, options), values[field.id].orEmpty(), field.title, field.placeholder, field.example)
    }

    private fun showForm() {
        val data = applicantData()
        // data and fields share the same order, so index matches them. getOrNull gives null when
        // errors is shorter, as before the first Continue.
        val items = fields.mapIndexed { index, field -> item(field, data[index].field, errors.getOrNull(index)?.text?.toString()) }
        formStateFlow.value = FormViewModel.FormState(0, listOf(FormViewModel.Page(0, getString("sns_data_title"), null, items)), null, null)
    }

    /** The country, its state and the gender are chosen from the resources; other fields are typed. */
    private fun item(field: FormField, tag: FieldTag, error: String?): FormItem = when (field.id) {
        FieldName.Country.value -> FormItem.CountryFieldItem(field, SECTION_ID, resources.countries, error)
        // The states are looked up by the current country value. With no country chosen or no
        // entry for it, options(null) yields an empty list.
        FieldName.StateOrProvince.value -> FormItem.SelectionFormItem(field, SECTION_ID, tag.copy(options = options(resources.countryStates[values[FieldName.Country.value]])), error)
        GENDER -> FormItem.SelectionFormItem(field, SECTION_ID, tag.copy(options = options(resources.genders)), error)
        else -> FormItem.TextFormItem(field, SECTION_ID, tag = tag, error = error)
    }

    /**
     * Each key and title pair becomes one option, for example "m" to "Male" giving Options("m",
     * "Male").
     */
    private fun options(titles: Map<String, String>?) = titles.orEmpty().map { (key, title) -> FieldTag.Input.Options(key, title) }
}
