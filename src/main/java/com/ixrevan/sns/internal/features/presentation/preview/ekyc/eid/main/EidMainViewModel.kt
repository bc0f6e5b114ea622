package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.DeviceNfcChecker
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class EidMainViewModel(
    commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
    private val applicantRepository: ApplicantRepository,
) : BaseViewModel2<EidMainState>(commonRepository, dynamicRepository) {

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

    override fun getDefaultState(): EidMainState = EidMainState.Empty

    /** Sends the [keys] of the fields read from the card to the applicant's data. */
    suspend fun submitFields(fields: HashMap<String, String>, keys: Array<String>) {
        runCatching {
            val applicantId = dynamicRepository.getApplicant().id
            applicantRepository.updateFields(applicantId, DeviceNfcChecker.prepare(fields.filterKeys { it in keys }), null)
        }.onFailure { throwError(it, "TYPE_UNKNOWN") }
    }

    fun showHint(hint: Hint) {
        hintFlow.value = getString(hint.key)
    }

    private fun scanHint(showTimer: Boolean) {
        viewModelScope.launch {
            if (showTimer) {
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
            submitFields(fields, keys)
            // Show the final hint once the fields have been submitted
            showHint(Hint.Done)
        }
    }
}
