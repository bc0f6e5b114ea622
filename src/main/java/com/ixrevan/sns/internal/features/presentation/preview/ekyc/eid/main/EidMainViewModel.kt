package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.listener.SNSIconHandler.SNSEidIcons
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.DeviceNfcChecker
import com.ixrevan.sns.internal.features.data.model.common.AppError
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.EidLogger
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.SNSEidStartReadingException
import device.EidReader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The eID step: legal info, the PIN type choice, reading the card with the PIN (and CAN) the user
 * gives, sending the fields read, and the status; the step finishes from the success status.
 */
internal class EidMainViewModel(
    commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
    private val applicantRepository: ApplicantRepository,
) : BaseStateViewModel<EidMainState>(commonRepository, dynamicRepository) {

    /** Screen and payload a state reports to analytics. */
    data class Analytics(val screen: Screen, val payload: Map<String, Any> = emptyMap())

    /** What a button of a state does when tapped. */
    fun interface ButtonAction {
        fun onClick()
    }

    /** Hints shown under the reading progress, by the key of their text. */
    enum class Hint(val key: String) {
        Done("sns_eid_nfcScan_hint_done"),
    }

    /** Text under the reading progress; null shows none. */
    val hintFlow = MutableStateFlow<String?>(null)

    /** Reading progress in percent; null shows no progress indicator. */
    val loadingFlow = MutableStateFlow<Int?>(null)

    /** Asks the user for the PIN of [pinLength] digits, and for the CAN too when [needsCan]. */
    class AskPinEvent(val pinLength: Int, val needsCan: Boolean) : BaseViewModel.PresentationEvent

    private var pinLength = SIX_DIGITS
    private var lastFields: HashMap<String, String>? = null

    private val readerListener = object : EidReader.Listener {
        override fun onSearching() = scanHint(false)

        override fun onProgress(percent: Int) {
            if (loadingFlow.value == null) scanHint(true)
            loadingFlow.value = percent
        }

        override fun onRead(fields: Map<String, String>) = sendFields(HashMap(fields), FIELD_KEYS)

        override fun onRefused(needsCan: Boolean) {
            EidLogger.logDebug(TAG, "Card refused the PIN, CAN needed: $needsCan")
            updateState {
                status(false, "sns_eid_status_refused_title", if (needsCan) "sns_eid_status_refused_can" else "sns_eid_status_refused_text",
                    "sns_eid_action_retry") { fireEvent(AskPinEvent(pinLength, needsCan)) }
            }
        }
    }

    override fun getDefaultState(): EidMainState = EidMainState.Empty

    override suspend fun onPrepare() = updateState { legalInfo() }

    private fun analytics(state: String) = Analytics(Screen.EidScreen, mapOf("state" to state))

    private fun legalInfo(): EidMainState.LegalInfo = EidMainState.LegalInfo(
        title = getString("sns_eid_legal_title"),
        subtitle = getString("sns_eid_legal_subtitle"),
        infoButtonText = getString("sns_eid_legal_action_more"),
        infoButtonAction = { show(info(SNSEidIcons.LEGAL, "sns_eid_legal_info") { show(legalInfo()) }) },
        buttonText = getString("sns_eid_legal_action_accept"),
        buttonAction = { show(pinTypeSelection()) },
        analyticsWrapper = analytics("legal"),
    )

    private fun info(icon: SNSEidIcons, key: String, back: ButtonAction) = EidMainState.Info(
        title = getString("${key}_title"),
        subtitle = getString("${key}_subtitle"),
        moreInfo = getString("${key}_more"),
        buttonText = getString("sns_eid_action_back"),
        icon = icon,
        buttonAction = back,
        analyticsWrapper = analytics(key),
    )

    private fun pinTypeSelection(): EidMainState.PinTypeSelection = EidMainState.PinTypeSelection(
        title = getString("sns_eid_pinType_title"),
        subtitle = getString("sns_eid_pinType_subtitle"),
        pinTypeText = getString("sns_eid_pinType_help"),
        sixDigitPin = getString("sns_eid_pinType_sixDigit"),
        fiveDigitPin = getString("sns_eid_pinType_fiveDigit"),
        sixDigitAction = { choosePin(SIX_DIGITS) },
        fiveDigitAction = { choosePin(FIVE_DIGITS) },
        pinTypeAction = { show(info(SNSEidIcons.PIN_LETTER, "sns_eid_pinInfo") { show(pinTypeSelection()) }) },
        analyticsWrapper = analytics("pinType"),
    )

    /** A 6-digit PIN or the 5-digit transport PIN: the PIN asked for next has that many digits. */
    private fun choosePin(length: Int) {
        pinLength = length
        fireEvent(AskPinEvent(length, needsCan = false))
    }

    private fun show(state: EidMainState) = updateState { state }

    /** Starts reading the card with the [pin] (and [can]) the user gave. */
    fun startReading(pin: String, can: String?) {
        hintFlow.value = null
        loadingFlow.value = null
        show(
            EidMainState.Scanning(
                title = getString("sns_eid_nfcScan_title"),
                subtitle = getString("sns_eid_nfcScan_subtitle"),
                buttonText = getString("sns_eid_nfcScan_action_cancel"),
                buttonAction = {
                    EidReader.cancel()
                    show(pinTypeSelection())
                },
                analyticsWrapper = analytics("scanning"),
            )
        )
        if (!EidReader.start(pin, can, readerListener)) {
            val failure = SNSEidStartReadingException(pin, can)
            EidLogger.logError(TAG, failure.message)
            updateState {
                status(false, "sns_eid_status_notStarted_title", null, "sns_eid_action_retry", failure.message) {
                    EidReader.cancel()
                    startReading(failure.cardPin, failure.cardCan)
                }
            }
        }
    }

    private fun status(success: Boolean, titleKey: String, textKey: String?, buttonKey: String, text: String? = null, action: ButtonAction) =
        EidMainState.Status(
            success = success,
            title = getString(titleKey),
            text = text ?: textKey?.let { getString(it) },
            icon = (if (success) SNSEidIcons.SUCCESS else SNSEidIcons.FAILURE).imageName,
            buttonText = getString(buttonKey),
            buttonAction = action,
            analyticsWrapper = analytics("status"),
        )

    /** Sends the [keys] of the fields read from the card to the applicant's data; false when that failed. */
    suspend fun submitFields(fields: HashMap<String, String>, keys: Array<String>): Boolean {
        lastFields = fields
        return runCatching {
            val applicantId = dynamicRepository.getApplicant().id
            applicantRepository.updateFields(applicantId, DeviceNfcChecker.prepare(fields.filterKeys { it in keys }), null)
        }.onFailure { throwError(it, "TYPE_UNKNOWN") }.isSuccess
    }

    /** Sends the fields again after a failure the user retries. */
    override fun onHandleError(error: AppError) {
        lastFields?.let { sendFields(it, FIELD_KEYS) }
    }

    override fun onCleared() {
        EidReader.cancel()
        super.onCleared()
    }

    fun showHint(hint: Hint) {
        hintFlow.value = getString(hint.key)
    }

    private fun scanHint(isScanning: Boolean) {
        viewModelScope.launch {
            if (isScanning) {
                hintFlow.value = getString("sns_eid_nfcScan_hint_scanning")
            } else {
                hintFlow.value = getString("sns_eid_nfcScan_hint_searching")
                // Clearing loading here means the searching state shows no progress indicator,
                // unlike scanning.
                loadingFlow.value = null
            }
        }
    }

    private fun sendFields(fields: HashMap<String, String>, keys: Array<String>) {
        viewModelScope.launch {
            if (!submitFields(fields, keys)) return@launch
            // Show the final hint once the fields have been submitted
            showHint(Hint.Done)
            updateState { status(true, "sns_eid_status_success_title", "sns_eid_status_success_text", "sns_eid_action_continue") { finish() } }
        }
    }

    companion object {
        private const val TAG = "EidMainViewModel"
        const val EID_TYPE = "EID"
        private const val SIX_DIGITS = 6
        private const val FIVE_DIGITS = 5

        /** The applicant's fields the step takes from the card. */
        private val FIELD_KEYS = arrayOf("firstName", "lastName", "dob", "placeOfBirth", "nationality", "country")
    }
}
