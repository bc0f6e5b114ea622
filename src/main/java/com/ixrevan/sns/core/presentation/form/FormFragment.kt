/*
 * Shows one page of a form: it reaches its view model through the parent fragment, turns the
 * current page of formStateFlow into rows for a FormAdapter, and passes row events to that view
 * model. Stored values come back through FormValueProvider from the view model's formDataSource.
 * validate checks the bound rows and sets their messages. File fields open the system document
 * picker, copy the chosen document to a temp file and upload it; the returned image id becomes the
 * field's value.
 */
package com.ixrevan.sns.core.presentation.form

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.core.presentation.base.SNSBaseActivity
import com.ixrevan.sns.core.presentation.form.model.FormItemKeys
import com.ixrevan.sns.core.presentation.form.viewadapter.FormAdapter
import com.ixrevan.sns.core.presentation.form.viewutils.PhoneFieldFactory
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView
import com.ixrevan.sns.internal.core.common.AppListener
import com.ixrevan.sns.internal.core.common.collectFlow
import com.ixrevan.sns.internal.core.presentation.form.FieldId
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormProvider
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError
import com.ixrevan.sns.internal.core.presentation.form.model.FormFieldRules
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.util.validationMessage
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField
import com.ixrevan.sns.internal.log.LogTags
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the current page of the form of its parent [FormHost]'s view model, with the page title
 * and subtitle as the first rows, and reports what the user does to that view model.
 */
internal class FormFragment : Fragment(), FormCallback, FormValueProvider {

    /**
     * Looked up on each access, so it works only while the fragment sits in a parent fragment that
     * implements FormHost; otherwise requireParentFragment or the cast throws.
     */
    private val formViewModel: FormViewModel get() = (requireParentFragment() as FormHost).getFormViewModel()

    /**
     * Created with the fragment rather than its view, so it keeps its items when the view is
     * created again.
     */
    private val adapter = FormAdapter(this)

    /**
     * Set only between onCreateView and onDestroyView; validate, onItemFocused and onItemRefreshed
     * find no view while it is null.
     */
    private var recycler: RecyclerView? = null

    /**
     * The whole view is a plain RecyclerView; no layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FormFragment.adapter
            recycler = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.setCallback(this)
        // A currentPage outside the range of pages yields an empty list rather than an exception,
        // because of getOrNull.
        formViewModel.formStateFlow.collectFlow(viewLifecycleOwner) { state ->
            adapter.setItems(state.pages.getOrNull(state.currentPage)?.let(::pageItems).orEmpty())
        }
    }

    override fun onDestroyView() {
        // Drops the reference so the fragment does not hold the destroyed RecyclerView.
        recycler = null
        super.onDestroyView()
    }

    /**
     * A missing title or subtitle adds no row; a page with both has its item count plus two rows,
     * the title first.
     */
    private fun pageItems(page: FormViewModel.Page): List<FormItem> = listOfNotNull(
        page.title?.let { FormItem.TitleFormItem(FormField(title = it), PAGE_TITLE) },
        page.subtitle?.let { FormItem.SubtitleFormItem(FormField(title = it), PAGE_SUBTITLE) },
    ) + page.items

    /**
     * Linear search by equality over the adapter's items; null when the item is not on the current
     * page.
     */
    private fun positionOf(item: FormItem): Int? = (0 until adapter.itemCount).firstOrNull { adapter.getItemOrNull(it) == item }

    /**
     * Items with no field id have no stored value.
     */
    override fun value(item: FormItem): String? =
        item.field.id?.let { formViewModel.formDataSource.getValue(item.sectionId, it) }

    /**
     * Lists are only available when formDataSource is a FormProvider; otherwise this is null.
     */
    override fun values(item: FormItem): List<String>? =
        item.field.id?.let { (formViewModel.formDataSource as? FormProvider)?.getValues(item.sectionId, it) }

    override fun onValueChanged(field: FormItem, value: String) = formViewModel.onFieldValueChanged(field, value)

    override fun onValuesChanged(field: FormItem, values: List<String>) = formViewModel.onFieldValuesChanged(field, values)

    override fun onItemClicked(item: FormItem) = formViewModel.onItemClick(item)

    override fun onTitleClicked(item: FormItem) = formViewModel.onItemClick(item)

    /** A link the view model does not handle goes to the host app, which opens it. */
    override fun onLinkClicked(item: FormItem, url: String) {
        if (!formViewModel.onUrlClick(item, url)) {
            (activity as? AppListener)?.onLinkClick(url)
        }
    }

    /**
     * Clearing stores null, the same value onFileDeleted stores for single-file fields.
     */
    override fun onItemCleared(item: FormItem) = formViewModel.onFieldValueChanged(item, null)

    override fun onItemFocused(item: FormItem) {
        // Does nothing when the item is not in the adapter or there is no view.
        positionOf(item)?.let { recycler?.smoothScrollToPosition(it) }
    }

    override fun onItemRefreshed(item: FormItem) {
        // Rebinds only that row.
        positionOf(item)?.let(adapter::notifyItemChanged)
    }

    /** Shows each field's message on the page's rows and tells whether all of them are valid. */
    fun validate(): Boolean {
        // Without a view there is nothing to check, so the page counts as valid.
        val list = recycler ?: return true
        // Each bound row must be an SNSApplicantDataBaseFieldView, or the cast throws; a row with
        // no adapter position gets no item from getItemOrNull(-1) and is skipped.
        val views = list.children.mapNotNull { row ->
            adapter.getItemOrNull(list.getChildAdapterPosition(row))?.let { FormItemKey(it) to row as SNSApplicantDataBaseFieldView }
        }.toMap()
        val strings = (requireActivity() as SNSBaseActivity).serviceLocator.dynamicRepository.fetch().strings.stringMap
        var isValid = true
        // Ids come from every adapter item, including rows not bound to a view, as section id and
        // field id pairs.
        val fieldIds = (0 until adapter.itemCount).mapNotNull(adapter::getItemOrNull).map { FieldId(it.sectionId, it.field.id) }
        views.forEachFieldById(fieldIds.toSet()) { (key, view) ->
            val message = fieldMessage(view, key.item, strings)
            view.setError(message)
            // One invalid field makes the result false, but every field still gets its message
            // set.
            if (message != null) isValid = false
        }
        return isValid
    }

    /** Null for a valid field; else the phone's own message or the rule's, "not valid" at least. */
    private fun fieldMessage(view: SNSApplicantDataBaseFieldView, item: FormItem, strings: Map<String, String>): String? {
        // A valid field yields null, which validate also passes to setError.
        if (view.isValid(item)) return null
        val formStrings = FormViewModel.FormStrings(strings)
        // Phone fields get their message from PhoneFieldFactory; other fields get theirs from the
        // field's validation rule, applied to the value read from the row, with a null value read
        // as empty.
        val message = when (item) {
            is FormItem.PhoneFormItem -> PhoneFieldFactory.getPhoneErrorMessage(view as SNSApplicantDataPhoneFieldView, formStrings, item)
            else -> FormFieldRules.validationRule(item.field).validationMessage(strings, view.readValue(item).orEmpty(), item.field.isRequired)
        }
        // An empty message counts as none and falls back to the generic not-valid string.
        return message?.ifEmpty { null } ?: FormItemKeys.getErrorMessage(FieldError.NOT_VALID, formStrings)
    }

    /** The field a file is being picked for, while the system's chooser is open. */
    private var pickingFor: FormItem? = null

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires; a result
     * with no waiting field is ignored, and a cancelled chooser (null uri) only clears pickingFor.
     */
    private val filePicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val item = pickingFor ?: return@registerForActivityResult
        pickingFor = null
        if (uri != null) upload(item, uri)
    }

    override fun onPickFile(item: FormItem) {
        // Stored before launching because the result callback receives only the uri; a second pick
        // before the first returns replaces the field.
        pickingFor = item
        // Any MIME type can be chosen.
        filePicker.launch(arrayOf("*/*"))
    }

    /**
     * Multi-file fields use the same picker; onFileUploaded appends to their list.
     */
    override fun onPickMultiFile(item: FormItem) = onPickFile(item)

    /**
     * Deleting goes straight to onFileDeleted, for single- and multi-file fields alike.
     */
    override fun onDeleteFile(item: FormItem, fileId: String) = onFileDeleted(item, fileId)

    override fun onDeleteMultiFile(item: FormItem, fileId: String) = onFileDeleted(item, fileId)

    /** Uploads the picked document for the applicant; the field gets the uploaded image's id. */
    private fun upload(item: FormItem, uri: Uri) {
        // Locator, resolver, cache dir and doc set type are taken before launch, so the coroutine
        // does not call requireActivity or requireContext.
        val locator = (requireActivity() as SNSBaseActivity).serviceLocator
        val resolver = requireContext().contentResolver
        val dir = requireContext().cacheDir
        val docSetType = arguments?.getString(ARG_ID_DOC_SET_TYPE)
        // Runs in the fragment's lifecycleScope, so destroying the fragment cancels the upload.
        lifecycleScope.launch {
            // Any failure, including the !! on a null input stream, is caught and only logged; the
            // field keeps its value.
            runCatching {
                // The copy runs on the IO dispatcher into a new file in the cache directory whose
                // name starts with sns_upload.
                val file = withContext(Dispatchers.IO) {
                    File.createTempFile("sns_upload", null, dir).also { file ->
                        resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                    }
                }
                // Missing applicant info gives an empty country.
                val country = locator.dynamicRepository.getApplicant().info?.country.orEmpty()
                // Sends the field id, or an empty one when it is null; a missing doc set type
                // argument gives null, and a response without imageId stores nothing.
                locator.applicantRepository.uploadFile(
                    locator.environment.applicantId, country, file, item.field.id.orEmpty(), idDocSetType = docSetType?.let(::DocumentType),
                )
            }.onSuccess { response -> response.imageId?.let { onFileUploaded(item, it.toString()) } }
                .onFailure { LogTags.i(TAG, "Upload of $uri failed: $it") }
        }
    }

    /**
     * Multi-file items get the new id appended to their current list; any other item has its value
     * replaced.
     */
    override fun onFileUploaded(item: FormItem, url: String) = when (item) {
        is FormItem.MultiFileItem -> formViewModel.onFieldValuesChanged(item, values(item).orEmpty() + url)
        else -> formViewModel.onFieldValueChanged(item, url)
    }

    /**
     * For multi-file items, minus removes only the first matching id; any other item is set to
     * null, whatever fileId is.
     */
    override fun onFileDeleted(item: FormItem, fileId: String) = when (item) {
        is FormItem.MultiFileItem -> formViewModel.onFieldValuesChanged(item, values(item).orEmpty() - fileId)
        else -> formViewModel.onFieldValueChanged(item, null)
    }

    companion object {
        private const val TAG = "FormFragment"
        private const val ARG_NAME = "form_name"
        /**
         * Read back in upload as the document set type of uploaded files.
         */
        private const val ARG_ID_DOC_SET_TYPE = "id_doc_set_type"
        /**
         * Section ids given to the title and subtitle rows built in pageItems.
         */
        private const val PAGE_TITLE = "page_title"
        private const val PAGE_SUBTITLE = "page_subtitle"

        /** [name] names the form shown; both values are kept in the arguments. */
        fun newInstance(name: String, idDocSetType: String?): Fragment =
            FormFragment().apply { arguments = bundleOf(ARG_NAME to name, ARG_ID_DOC_SET_TYPE to idDocSetType) }
    }
}
