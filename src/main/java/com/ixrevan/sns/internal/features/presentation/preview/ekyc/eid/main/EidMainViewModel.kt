package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import kotlinx.coroutines.launch

internal class EidMainViewModel : BaseViewModel2() {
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
