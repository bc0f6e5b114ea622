/*
 * Runs an e-signature flow: it loads the applicant's submission, shows the agreements page, then a
 * list of documents whose agreements must all be ticked, then a one-time code screen whose code
 * confirms those ticks. Each use case returns an ESignSubmissionResponse that replaces
 * `submission`; screen-level state goes out through updateState, and form pages go out through
 * `stateFlow`, which the form UI reads via FormViewModel. Ticks come back through
 * onFieldValuesChanged into the `documents` map and the saved `acceptedAgreementIds`. Failures are
 * raised with throwError carrying a payload object, and onHandleError uses that payload to either
 * retry the same call or finish. Progress flags and the code-sent time live in SavedStateHandle,
 * while `documents` is rebuilt every time the documents page is built.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.core.presentation.form.model.FormItemKeys
import com.ixrevan.sns.internal.core.analytics.AnalyticsHelper
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.parseIntOrNull
import com.ixrevan.sns.internal.core.presentation.form.FormDataSource
import com.ixrevan.sns.internal.core.presentation.form.FormProvider
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateDelegate
import com.ixrevan.sns.internal.features.data.model.common.AppError
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RemoteOption
import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.model.esign.Otp
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.esign.ESignConfirmUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignDownloadUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignInitUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignRequestCodeUseCase
import com.ixrevan.sns.internal.features.presentation.result.FinishResult
import com.ixrevan.sns.internal.features.presentation.result.SNSFinishResultType
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * `arguments` may carry a Document under ARG_DOCUMENT_KEY, used only to name the id-doc-set type
 * in errors and analytics; `downloadDir` is where document files are downloaded, and every use
 * case is called with `applicantRepository`.
 */
internal class ESignViewModel(
    private val arguments: Bundle? = null,
    savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository,
    private val applicantRepository: ApplicantRepository,
    private val downloadDir: File,
    private val initUseCase: ESignInitUseCase,
    private val requestCodeUseCase: ESignRequestCodeUseCase,
    private val downloadUseCase: ESignDownloadUseCase,
    private val confirmUseCase: ESignConfirmUseCase
) : BaseStateViewModel<ESignViewModel.ScreenState>(
    commonRepository,
    dataRepository
), FormViewModel {

    companion object {
        /**
         * Bundle key read by getDocument.
         */
        const val ARG_DOCUMENT_KEY = "ARG_DOCUMENT"

        /**
         * Id encodings shared by the form and the handlers: DOC_SECTION_PREFIX plus an imageId is
         * both a form section id and the link prefix onUrlClick accepts, DOC_ITEM_PREFIX plus a
         * document id is a multiselect field id, and AGREEMENT_ITEM_PREFIX plus an agreement id is
         * an option value.
         */
        const val ESIGN_PREFIX = "esign_"
        const val DOC_SECTION_PREFIX = "${ESIGN_PREFIX}doc_section_"
        const val DOC_ITEM_PREFIX = "sns_doc_"
        const val AGREEMENT_ITEM_PREFIX = "sns_agr_"


        /**
         * Localization keys resolved with getString for page titles, subtitles and button labels.
         */
        const val AGREEMENT_TITLE_KEY = "sns_esign_agreement_title"
        const val AGREEMENT_SUBTITLE_KEY = "sns_esign_agreement_subtitle"
        const val AGREEMENT_ACTION_CONTINUE_KEY = "sns_esign_agreement_action_continue"

        const val DOCUMENTS_TITLE_KEY = "sns_esign_documents_title"
        const val DOCUMENTS_SUBTITLE_KEY = "sns_esign_documents_subtitle"
        const val DOCUMENTS_ACTION_CONTINUE_KEY = "sns_esign_documents_action_continue"
        /**
         * Its text may hold a "{pages}" placeholder, which appendDocumentItems replaces with the
         * joined page numbers.
         */
        const val DOCUMENTS_PAGES_KEY = "sns_esign_documents_pages"

        const val DOCUMENTS_DOWNLOADING_KEY = "sns_esign_documents_hint_downloading"

        /**
         * Analytics payload key for the clicked document's name in onItemClick.
         */
        const val DOC_NAME_KEY = "docName"

        /**
         * Used as the finish result type and to build the download failure title key.
         */
        const val ESIGN_TYPE = "esign"
    }

    /**
     * Which screen is shown; only DocumentsView reports hasBottomSheet as true.
     */
    sealed class ViewState(val hasBottomSheet: Boolean = false) {
        object LoadingView : ViewState()

        /**
         * `error` is set only by handleConfirmResponse when the server did not confirm the code.
         */
        data class OtpView(
            val phone: String?,
            val otp: Otp?,
            val error: String?
        ) : ViewState()

        data class DocumentsView(
            val bottomSheet: BottomSheet? = null
        ) : ViewState(hasBottomSheet = true) {

            /**
             * Either a progress sheet while downloading (title and progress) or a failure sheet
             * (error message and dismiss button); a null sheet means none is shown.
             */
            data class BottomSheet(
                val title: String? = null,
                val errorMessage: String? = null,
                val progress: Boolean = false,
                val button: String? = null
            )
        }

        object AgreementView : ViewState()
    }

    /**
     * Payload for init failures; onErrorCancelled and onHandleError finish the flow when they see
     * it.
     */
    object CancelledView

    /**
     * Payload that makes onHandleError repeat the code request, as a resend or as the first send.
     */
    data class RetryView(val isResend: Boolean)

    /**
     * Payload that makes onHandleError re-submit the same code through onCheckCode.
     */
    data class ConfirmErrorWithRetry(val code: String)

    /**
     * `buttonEnabled` gates the continue button, and `isLoading` marks a request in flight without
     * changing the view.
     */
    data class ScreenState(
        val view: ViewState,
        val button: String? = null,
        val buttonEnabled: Boolean = false,
        val analytics: Analytics? = null,
        val isLoading: Boolean = false
    ) : BaseViewModel.ViewStateMarker

    data class Analytics(
        val screen: Screen,
        val payload: Map<String, Any>
    )

    /**
     * Fired after a download succeeds so the file can be opened under the document's name.
     */
    data class OpenImage(
        val file: File,
        val docName: String
    ) : BaseViewModel.PresentationEvent

    override fun getDefaultState() = ScreenState(
        view = ViewState.LoadingView
    )

    /**
     * Latest server response; replaced by init, code requests and confirmations, and read by every
     * page builder and the continue rule.
     */
    private var submission: ESignSubmissionResponse? = null
    /**
     * Holds only the current download so a new download, a sheet dismissal or clearing can cancel
     * it.
     */
    private var job: Job? = null

    /**
     * Form pages for the UI; each page switch replaces the value with a single-page state.
     */
    private val stateFlow: MutableStateFlow<FormViewModel.FormState> = MutableStateFlow(
        FormViewModel.FormState(0, emptyList(), null, FormViewModel.Validation())
    )

    /**
     * A form provider object
     */
    private val formProvider = object : FormProvider {
        // Reports a document's ticked agreements in the same AGREEMENT_ITEM_PREFIX form the
        // options use, e.g. item "sns_doc_d1" with a1 ticked gives ["sns_agr_a1"]; an unknown
        // document gives null.
        override fun getValues(sectionId: String, itemId: String): List<String>? {
            val fileName = itemId.replace(DOC_ITEM_PREFIX, "")
            return documents[fileName]?.agreements
                ?.filter { it.isSelected }
                ?.map { AGREEMENT_ITEM_PREFIX + it.id }
        }

        // Form fields here carry no single values, so this always answers null.
        override fun getValue(sectionId: String, itemId: String): String? = null
    }

    /**
     * Time the last code request succeeded; 0 means no code was requested, which onButtonClick
     * uses to decide whether to request one.
     */
    private var eOtpSentAtMs: Long by SavedStateDelegate(savedStateHandle, "eOtpSentAtMs", 0L)
    /**
     * Set once the user continues past the agreements, so a later init goes straight to the
     * documents page.
     */
    private var agreementsAccepted: Boolean by SavedStateDelegate(savedStateHandle, "agreementsAccepted", false)

    /**
     * Ids of ticked agreements, kept across recreation so appendDocumentItems can restore the
     * ticks after `documents` is rebuilt.
     */
    private var acceptedAgreementIds: Set<String> by SavedStateDelegate(
        savedStateHandle,
        "acceptedAgreementIds",
        mutableSetOf()
    )

    /**
     * Document id to its agreements and their ticks, sent with the code in confirmOtp; a null id
     * is stored under "".
     */
    private var documents = mutableMapOf<String, ESignConfirmRequest.Document>()

    /**
     * Feeds the agreements button's enabled flag in showAgreements.
     */
    private var isLastAgreementItemVisible: Boolean by SavedStateDelegate(
        savedStateHandle,
        "isLastAgreementItemVisible",
        false
    )

    override fun onCleared() {
        super.onCleared()
        // Stops a running download when the model goes away.
        cancelJob()
    }

    override suspend fun onPrepare() {
        // Preparation just performs a full load.
        onLoad()
    }

    override fun onLoad() {
        // Shows the loader before the async init so no stale page stays visible.
        updateState {
            it.copy(view = ViewState.LoadingView)
        }

        viewModelScope.launch {
            initialize()
        }
    }

    /**
     * Only init failures carry CancelledView, so cancelling such an error ends the flow.
     */
    override fun onErrorCancelled(error: AppError) {
        if (error.payload is CancelledView) {
            ESignLog.error(
                "SNSESignViewModel",
                "onErrorCancelled: error",
                error.exception
            )
            finish()
        }
    }

    /**
     * Routes a handled error back to the step that failed, using the payload attached by
     * throwError.
     */
    override fun onHandleError(error: AppError) {
        when (val payload = error.payload) {
            is RetryView -> {
                if (payload.isResend) onResendCode() else sendOtp()
            }

            is ConfirmErrorWithRetry -> {
                onCheckCode(payload.code)
            }

            is CancelledView -> {
                // A non-network init failure finishes at once; network failures are left to the
                // base handling.
                if (error !is AppError.Network) {
                    finish()
                    return
                }
                super.onHandleError(error)
            }

            else -> {
                super.onHandleError(error)
            }
        }
    }

    private suspend fun initialize() {
        ESignLog.debug("SNSESignViewModel", "loading ...")
        // Loads the submission; success routes by status through handleResponse, failure through
        // handleInitError.
        val result = initUseCase.invoke(applicantRepository)
        ESignLog.debug("SNSESignViewModel", "init esign: ok=${result.isSuccess}")
        result.onSuccess { response ->
            handleResponse(response)
        }
        result.onFailure { handleInitError(it) }
    }

    /**
     * A null error becomes a general "Init failure"; the loader stays under the error.
     */
    fun handleInitError(error: Throwable?) {
        updateState {
            it.copy(view = ViewState.LoadingView)
        }
        throwError(
            error ?: SNSGeneralException("Init failure"),
            getIdDocSetType(),
            CancelledView
        )
    }

    /**
     * The loader replaces the page, and RetryView keeps `isResend` so a retry repeats the same
     * kind of request.
     */
    fun handleRequestError(error: Throwable, isResend: Boolean) {
        updateState {
            it.copy(view = ViewState.LoadingView)
        }
        throwError(error, getIdDocSetType(), RetryView(isResend))
    }

    private fun handleFileDownloadSuccess(imageId: Int, file: File?) {
        ESignLog.debug(
            "SNSESignViewModel",
            "handleFileDownloadSuccess: $imageId to $file"
        )
        updateState {
            // The sheet is cleared only on the documents view; any other view is left as it is.
            it.copy(view = (it.view as? ViewState.DocumentsView)?.copy(bottomSheet = null) ?: it.view)
        }
        // With no file the sheet is closed and nothing is opened.
        if (file == null) return
        // Uses the submission's document name for this imageId, falling back to the file's own
        // name.
        val docName = submission?.documents?.find { it.imageId == imageId }?.name ?: file.name
        fireEvent(OpenImage(file, docName))
    }

    private fun handleFileDownloadFailed(imageId: Int, t: Throwable) {
        ESignLog.error("SNSESignViewModel", "handleFileDownloadFailed: $imageId", t)
        updateState {
            // Replaces the progress sheet with a failure sheet that has no title, the failure
            // message and a dismiss button; the user closes it through the dismiss handlers.
            it.copy(
                view = (it.view as? ViewState.DocumentsView)?.copy(
                    bottomSheet = ViewState.DocumentsView.BottomSheet(
                        null,
                        getString(String.format("sns_confirmation_result_%s_failure_title", ESIGN_TYPE)),
                        false,
                        getString("sns_alert_action_dismiss")
                    )
                ) ?: it.view
            )
        }
    }

    fun downloadFile(imageId: Int) {
        // Only one download runs at a time; a new request cancels the previous one.
        cancelJob()
        updateState {
            it.copy(
                view = (it.view as? ViewState.DocumentsView)?.copy(
                    bottomSheet = ViewState.DocumentsView.BottomSheet(
                        title = getString(DOCUMENTS_DOWNLOADING_KEY),
                        progress = true
                    )
                ) ?: it.view
            )
        }

        // Stored so cancelJob can stop it; the result goes to the success or failure handler.
        job = viewModelScope.launch {
            downloadUseCase.invoke(applicantRepository, imageId, downloadDir)
                .onSuccess { handleFileDownloadSuccess(imageId, it) }
                .onFailure { handleFileDownloadFailed(imageId, it) }
        }
    }

    private suspend fun requestOtp(isResend: Boolean) {
        // Requests a code and stores the response as the new submission.
        requestCodeUseCase.invoke(applicantRepository).also {
            ESignLog.debug("SNSESignViewModel", "requestOtp: ok=${it.isSuccess}")
        }.onSuccess { response ->
            submission = response
            // Starts the resend countdown used by showOtpConfirmation.
            eOtpSentAtMs = System.currentTimeMillis()
            // A resend opens the code screen; the first send after the agreements opens the
            // documents page.
            if (isResend) {
                showOtpConfirmation()
            } else {
                showDocuments()
            }
        }.onFailure {
            handleRequestError(it, isResend)
        }
    }

    private suspend fun confirmOtp(code: String) {
        ESignLog.debug("SNSESignViewModel", "confirmOtp")
        // Sends the code with every document's agreement ticks taken from `documents`.
        confirmUseCase.invoke(
            applicantRepository,
            ESignConfirmRequest(
                ESignConfirmRequest.Code(code),
                documents.values.map { document ->
                    ESignConfirmRequest.Document(
                        document.id,
                        document.agreements.map { ESignConfirmRequest.Agreement(it.id, it.isSelected) }
                    )
                }
            )
        ).also {
            ESignLog.debug("SNSESignViewModel", "confirmOtp: success=${it.isSuccess}")
        }.onSuccess { response ->
            handleConfirmResponse(response)
        }.onFailure {
            handleConfirmError(it, code)
        }
    }

    fun handleConfirmResponse(response: ESignSubmissionResponse) {
        // Only an explicit true counts as confirmed; a null otp step keeps the user on the code
        // screen.
        val confirmed = response.steps?.otp?.confirmed == true
        ESignLog.debug("SNSESignViewModel", "confirmOtp: confirmed=$confirmed")
        submission = response
        if (confirmed) {
            finishSubmitted()
        } else {
            // Shows the code screen again with an invalid-code message and stops the loader.
            updateState {
                it.copy(
                    view = ViewState.OtpView(
                        submission?.phone,
                        submission?.steps?.otp,
                        getString("sns_confirmation_code_isNotValid")
                    ),
                    isLoading = false
                )
            }
        }
    }

    fun handleConfirmError(throwable: Throwable, code: String) {
        // Raises the error with the code so a retry re-submits it, and returns to the documents
        // page behind the error.
        throwError(
            throwable,
            getIdDocSetType(),
            ConfirmErrorWithRetry(code)
        )
        viewModelScope.launch {
            showDocuments()
        }
    }

    private suspend fun showAgreements(result: ESignSubmissionResponse) {
        // The form reports no scrolling, so the last agreement counts as seen once the page shows.
        isLastAgreementItemVisible = true
        updateState {
            ScreenState(
                ViewState.AgreementView,
                getString(AGREEMENT_ACTION_CONTINUE_KEY),
                isLastAgreementItemVisible,
                getAnalytics(Screen.ESignAgreementScreen),
                false
            )
        }
        // Dropping the map is safe because ticks are restored from `acceptedAgreementIds` when the
        // documents page is built again.
        documents.clear()
        stateFlow.value = FormViewModel.FormState(0, listOf(createAgreementPage(result)), null, null)
    }

    private suspend fun showDocuments() {
        // Without a submission there is nothing to list, so the current screen stays.
        val result = submission ?: return
        showDocumentsView()
        // The state is set before the page is built; appendDocumentItems then refills `documents`
        // and recomputes the button.
        stateFlow.value = FormViewModel.FormState(0, listOf(createDocumentsPage(result)), null, null)
    }

    fun showDocumentsView() {
        updateState {
            // Builds a fresh documents state with no sheet; the enabled flag uses whatever
            // `documents` holds at this moment.
            ScreenState(
                ViewState.DocumentsView(),
                getString(DOCUMENTS_ACTION_CONTINUE_KEY),
                isContinueEnabled(),
                getAnalytics(Screen.ESignDocumentsScreen),
                false
            )
        }
    }

    /**
     * Single page at index 0 holding the agreement items.
     */
    private suspend fun createAgreementPage(result: ESignSubmissionResponse): FormViewModel.Page {
        val items = mutableListOf<FormItem>()
        appendAgreementItems(items, result)
        val title = getString(AGREEMENT_TITLE_KEY)
        val subtitle = getString(AGREEMENT_SUBTITLE_KEY)
        return FormViewModel.Page(0, title, subtitle, items)
    }

    private suspend fun createDocumentsPage(result: ESignSubmissionResponse): FormViewModel.Page {
        val formItems = mutableListOf<FormItem>()
        appendDocumentItems(formItems, result)
        val title = getString(DOCUMENTS_TITLE_KEY)
        val subtitle = getString(DOCUMENTS_SUBTITLE_KEY)
        return FormViewModel.Page(0, title, subtitle, formItems)
    }

    fun appendAgreementItems(items: MutableList<FormItem>, result: ESignSubmissionResponse) {
        // Each agreement gives a section, an optional text item and an optional links section,
        // with ids numbered by its position.
        result.steps?.agreement?.agreements?.forEachIndexed { index, agreement ->
            items.add(
                FormItem.SectionFormItem(
                    FormField(id = agreement.id),
                    "agreement_$index"
                )
            )
            if (agreement.text != null) {
                // Line-break tags are dropped from the agreement text before display.
                val text = agreement.text.replace("<br>", "")
                items.add(
                    FormItem.TextFormItem(
                        FormField(id = null, text = text),
                        "text_agreement_$index",
                        null,
                        isReadonly = true
                    )
                )
            }
            // Links missing a title or url are skipped; if none remain, no links section is added.
            agreement.links
                ?.filter { !it.title.isNullOrEmpty() && !it.url.isNullOrEmpty() }
                ?.ifEmpty { null }
                ?.let { links ->
                    val sectionId = "links_agreement_$index"
                    items.add(FormItem.SectionFormItem(FormField(id = null), sectionId))
                    links.forEach { link ->
                        val text = "- <a href=\"${link.url}\">${link.title}</a>"
                        items.add(
                            FormItem.TextFormItem(
                                FormField(id = null, text = text),
                                sectionId,
                                null,
                                isReadonly = true
                            )
                        )
                    }
                }
        }
    }

    private suspend fun appendDocumentItems(items: MutableList<FormItem>, result: ESignSubmissionResponse) {
        // One section and one multiselect per document; the section id uses the imageId so links
        // can name the file to download.
        result.documents?.forEach { document ->
            val sectionId = DOC_SECTION_PREFIX + document.imageId
            // Every ".pdf" substring is removed, wherever it occurs in the name.
            val title = document.name?.replace(".pdf", "")
            items.add(
                FormItem.SectionFormItem(
                    FormField(id = null, title = null),
                    sectionId
                )
            )
            // Page numbers [1, 3] join to "1, 3"; with a "Pages: {pages}" text this gives "Pages:
            // 1, 3", with no text it stays "1, 3", and no pages gives null.
            val options = document.agreements?.map { agreement ->
                val pages = agreement.pages?.map { it.number }?.joinToString(", ")?.let { joined ->
                    getString(DOCUMENTS_PAGES_KEY)?.replace("{pages}", joined) ?: joined
                }
                RemoteOption(AGREEMENT_ITEM_PREFIX + agreement.id, agreement.text, pages)
            }
            // The launch icon and clickable title let onItemClick start this document's download.
            items.add(
                FormItem.MultiselectItem(
                    FormField(id = DOC_ITEM_PREFIX + document.id, title = title, options = options),
                    sectionId,
                    emptyList(),
                    titleIcon = SNSIconHandler.SNSCommonIcons.ICON_LAUNCH.imageName,
                    isTitleClickable = true,
                    isEnabled = true
                )
            )
            // Ticks come from the saved id set, not from the server; a null agreement id is stored
            // as "".
            val selections = document.agreements?.map { agreement ->
                ESignConfirmRequest.Agreement(agreement.id ?: "", agreement.id in acceptedAgreementIds)
            } ?: emptyList()
            val docId = document.id ?: ""
            documents[docId] = ESignConfirmRequest.Document(docId, selections)
        }
        // Recomputed now because showDocumentsView ran before `documents` was refilled.
        refreshButtonEnabled()
    }

    private suspend fun handleActionRequired(result: ESignSubmissionResponse) {
        // A local accept flag or a server-side accepted agreement step both skip the agreements
        // page.
        if (agreementsAccepted || result.steps?.agreement?.isAccepted == true) {
            showDocuments()
        } else {
            showAgreements(result)
        }
    }

    private suspend fun handleResponse(result: ESignSubmissionResponse) {
        ESignLog.debug("SNSESignViewModel", "initStatus: ${result.status}")
        submission = result
        // Only ACTION_REQUIRED continues the flow; COMPLETED finishes as submitted, REJECTED
        // closes, and any other status is an error.
        when (result.status) {
            ESignSubmissionResponse.Status.ACTION_REQUIRED -> {
                handleActionRequired(result)
            }

            ESignSubmissionResponse.Status.COMPLETED -> {
                handleCompleted()
            }

            ESignSubmissionResponse.Status.REJECTED -> {
                close()
            }

            else -> {
                handleUnknownStatus()
            }
        }
    }

    /**
     * Also clears the loader each time the button state is recomputed.
     */
    fun refreshButtonEnabled() {
        updateState {
            it.copy(buttonEnabled = isContinueEnabled(), isLoading = false)
        }
    }

    fun handleCompleted() {
        finishSubmitted()
    }

    /**
     * Finishes as a successful verification with a SUBMITTED result for the e-sign type.
     */
    private fun finishSubmitted() {
        finish(
            FinishReason.VerificationSuccess(true),
            result = FinishResult(SNSFinishResultType.SUBMITTED, Screen.ESignFinishScreen, ESIGN_TYPE)
        )
    }

    /**
     * No payload is attached, so onHandleError passes it to the base handling.
     */
    fun handleUnknownStatus() {
        updateState {
            it.copy(view = ViewState.LoadingView)
        }
        throwError(
            AppError.Common(SNSGeneralException("Unknown submission status")),
            getIdDocSetType()
        )
    }

    /**
     * Continue is enabled when there are no documents or every agreement of every document is selected.
     */
    private fun isContinueEnabled(): Boolean {
        // With no submission or a document whose agreements are null the result is false; e.g.
        // document d1 with a1 ticked and a2 not gives false until a2 is ticked.
        val noDocuments = submission?.documents?.isEmpty() == true
        val allAccepted = submission?.documents?.all { document ->
            document.agreements?.all { agreement ->
                documents[document.id ?: ""]?.agreements?.find { it.id == agreement.id }?.isSelected == true
            } ?: false
        } ?: false
        return noDocuments || allAccepted
    }

    fun analyticsHelper(): AnalyticsHelper {
        return AnalyticsHelper(getCurrentScreen(), getIdDocSetType(), getAnalyticsPayload())
    }

    /**
     * The payload is always empty.
     */
    fun getAnalyticsPayload(): Map<String, Any> {
        return emptyMap()
    }

    /**
     * Falls back to the screen of the current view when none is given.
     */
    private fun getAnalytics(screen: Screen? = null): Analytics {
        return Analytics(screen ?: getCurrentScreen(), getAnalyticsPayload())
    }

    fun getCurrentScreen(): Screen {
        // Loading and agreement views both map to the agreement screen.
        return when (currentState().view) {
            is ViewState.OtpView -> Screen.ESignOtpConfirmationScreen
            is ViewState.DocumentsView -> Screen.ESignDocumentsScreen
            else -> Screen.ESignAgreementScreen
        }
    }

    fun getIdDocSetType(): String {
        // "TYPE_UNKNOWN" when no document was passed.
        return getDocument()?.type?.value ?: "TYPE_UNKNOWN"
    }

    fun getDocument(): Document? {
        // Null when no arguments bundle was given.
        val bundle = arguments ?: return null
        return BundleCompat.getParcelable(bundle, ARG_DOCUMENT_KEY, Document::class.java)
    }

    /**
     * Handles taps on a document title: it logs analytics with the document's name and downloads
     * its file.
     */
    override fun onItemClick(item: FormItem) {
        if (item !is FormItem.MultiselectItem) return
        val id = item.field.id.orEmpty()
        if (!id.startsWith(DOC_ITEM_PREFIX)) return
        // "sns_doc_d1" becomes "d1"; every occurrence of the prefix is removed.
        val docId = id.replace(DOC_ITEM_PREFIX, "")
        if (docId.isEmpty()) return
        val doc = submission?.documents?.find { it.id == docId }

        analyticsHelper().send(
            getCurrentScreen(),
            getIdDocSetType(),
            Control.ListItem,
            mapOf(DOC_NAME_KEY to (doc?.name ?: docId))
        )
        // No download starts when the document is not found or has no imageId.
        doc?.imageId?.also { downloadFile(it) }
    }

    /**
     * On the agreements page a back press also turns the continue button on.
     */
    override fun onBackPressed() {
        isLastAgreementItemVisible = true

        if (currentState().view !is ViewState.AgreementView) return
        updateState {
            it.copy(buttonEnabled = true)
        }
    }

    /**
     * Records acceptance before the request so a later init skips the agreements page even if this
     * request fails.
     */
    fun sendOtp() {
        agreementsAccepted = true
        updateState {
            it.copy(view = ViewState.LoadingView)
        }
        viewModelScope.launch {
            requestOtp(isResend = false)
        }
    }

    fun showOtpConfirmation() {
        // Sent 25,400 ms ago with a 60 s timeout: 25 whole seconds elapsed, so 35 remain; a
        // negative elapsed time counts as 0, and the remaining time never goes below 0.
        val elapsedMs = (System.currentTimeMillis() - eOtpSentAtMs).coerceAtLeast(0L)
        val totalSeconds = submission?.steps?.otp?.resendTimeoutSec ?: 0
        val elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMs)
        val remaining = (totalSeconds - elapsedSeconds).coerceAtLeast(0L).toInt()

        updateState {
            val phone = submission?.phone
            val otp = submission?.steps?.otp?.copy(resendTimeoutSec = remaining)
            it.copy(
                view = ViewState.OtpView(phone, otp, null),
                analytics = getAnalytics(Screen.OtpConfirmationScreen),
                isLoading = false
            )
        }
    }

    fun close() {
        finish()
    }

    /**
     * Returns true when it handled the back press: documents go back to agreements, agreements
     * cancel the flow, the code screen returns to documents.
     */
    fun handleBackPress(): Boolean {
        ESignLog.debug("SNSESignViewModel", "onBackPress")
        // While a result is being delivered, or before any submission loaded, the press is not
        // handled.
        if (isFinishingWithResult) {
            return false
        }
        val result = submission ?: return false
        return when (currentState().view) {
            is ViewState.DocumentsView -> {
                viewModelScope.launch {
                    showAgreements(result)
                }
                true
            }

            is ViewState.AgreementView -> {
                viewModelScope.launch {
                    finish(FinishReason.Cancelled)
                }
                true
            }

            is ViewState.OtpView -> {
                viewModelScope.launch {
                    showDocuments()
                }
                true
            }

            else -> false
        }
    }

    /**
     * Cancels any download and rebuilds the documents state, which removes the sheet.
     */
    fun onBottomSheetDismissClick() {
        ESignLog.debug("SNSESignViewModel", "onBottomSheetDismissClick")
        cancelJob()
        showDocumentsView()
    }

    /**
     * Same reset as the dismiss button, for a sheet closed by other means.
     */
    fun onBottomSheetDismissed() {
        ESignLog.debug("SNSESignViewModel", "onBottomSheetDismissed")
        cancelJob()
        showDocumentsView()
    }

    fun onBottomSheetShown() {
        ESignLog.debug("SNSESignViewModel", "onBottomSheetShown")
    }

    /**
     * On the agreements page this sends the first code request; other views other than documents
     * ignore the click.
     */
    fun onButtonClick() {
        ESignLog.debug("SNSESignViewModel", "onButtonClick: ${currentState().view}")
        if (currentState().view is ViewState.AgreementView) {
            sendOtp()
        } else if (currentState().view is ViewState.DocumentsView) {
            // Continue from the documents page opens the code screen; a code is requested first
            // (as a resend, which opens the screen) when none was requested yet.
            if (eOtpSentAtMs == 0L) onResendCode() else showOtpConfirmation()
        }
    }

    /**
     * Keeps the current view and shows the loader; on success the code screen opens.
     */
    fun onResendCode() {
        ESignLog.debug("SNSESignViewModel", "onResendCode")
        updateState {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            requestOtp(isResend = true)
        }
    }

    /**
     * Keeps the current view and shows the loader while the code is checked.
     */
    fun onCheckCode(code: String) {
        ESignLog.debug("SNSESignViewModel", "onCheckCode")
        updateState {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            confirmOtp(code)
        }
    }

    /**
     * Clearing the reference lets the next download start fresh.
     */
    fun cancelJob() {
        job?.cancel()
        job = null
    }

    /**
     * The form UI reads pages from `stateFlow` and selected values from `formProvider`.
     */
    override val formStateFlow: StateFlow<FormViewModel.FormState> get() = stateFlow
    override val formDataSource: FormDataSource get() = formProvider
    override fun onFieldValuesChanged(field: FormItem, selected: List<String>?) {
        ESignLog.debug(
            "SNSESignViewModel",
            "onFieldValuesChanged: ${FormItemKeys.key(field)} -> $selected"
        )
        // "sns_doc_d1" maps to document "d1"; fields for unknown documents are ignored.
        val fieldId = field.field.id?.replace(DOC_ITEM_PREFIX, "").orEmpty()
        val document = documents[fieldId] ?: return
        val updatedAgreements = document.agreements.map {
            // Every agreement is set from the new selection, so an option missing from it becomes
            // unticked, and a null selection unticks all.
            val isSelectedNow = selected?.contains(AGREEMENT_ITEM_PREFIX + it.id) == true
            it.copy(isSelected = isSelectedNow)
        }
        // Those now ticked are added to acceptedAgreementIds and the unticked ones are removed,
        // so the set always mirrors the latest click for this document.
        val (chosenAgreements, removedAgreements) = updatedAgreements.partition { it.isSelected }
        // With a1 ticked and a2 not, a1 is added to the saved set and a2 removed.
        val newAccepted = acceptedAgreementIds.toMutableSet().also {
            it.addAll(chosenAgreements.map { agreement -> agreement.id })
            it.removeAll(removedAgreements.map { agreement -> agreement.id })
        }
        acceptedAgreementIds = newAccepted
        documents[fieldId] = document.copy(agreements = updatedAgreements)
        refreshButtonEnabled()
    }

    /**
     * Accepts only document section links; "esign_doc_section_42" downloads image 42, and it
     * returns true only when a download was started.
     */
    override fun onUrlClick(item: FormItem, url: String): Boolean {
        if (!url.startsWith(DOC_SECTION_PREFIX)) return false
        val id = url.replace(DOC_SECTION_PREFIX, "").parseIntOrNull()
        if (id != null) {
            downloadFile(id)
            return true
        }
        return false
    }
}
