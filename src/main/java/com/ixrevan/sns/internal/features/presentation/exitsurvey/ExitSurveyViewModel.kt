/*
 * Runs an exit survey screen whose selected options survive in saved state. prepare reads the
 * options from the use case and builds one form page with localized labels. It then emits a
 * Showing state and returns screenState as the view's flow. Field changes from the form add or
 * remove options and re-enable the button when any option is selected. Continue shows a Success
 * state and finishes after a delay, while Skip finishes at once. Field changes only reach the
 * screen state after prepare has set it to Showing.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.form.FormDataSource
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateDelegate
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.ExitSurveyUseCase
import com.ixrevan.sns.internal.log.SdkLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal class ExitSurveyViewModel(
    handle: SavedStateHandle,
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository,
    private val exitSurvey: ExitSurveyUseCase,
) : BaseViewModel(commonRepository, dataRepository),
    FormViewModel {

    internal companion object {
        const val OPTIONS_KEY = "KEY_OPTIONS"
        /**
         * Continue keeps the Success state on screen for this many seconds (2000 ms after
         * conversion) before finishing.
         */
        const val FINISH_DELAY_SECONDS = 2L
    }

    /**
     * Kept so a repeated Continue cancels the pending delayed finish instead of starting a second
     * one.
     */
    private var continueJob: Job? = null
    /**
     * Read and written through SavedStateDelegate with the handle and OPTIONS_KEY, empty by
     * default; each += or -= assigns a whole new set.
     */
    private var selectedOptions: Set<String> by SavedStateDelegate(handle, OPTIONS_KEY, setOf<String>())

    override val formDataSource = object : FormDataSource {

        // An option's field value is "true" when the option is selected.
        override fun getValue(sectionId: String, itemId: String): String {
            return selectedOptions.contains(itemId).toString()
        }
    }

    /**
     * Holds an empty page list until prepare replaces it with the survey page.
     */
    override val formStateFlow = MutableStateFlow(
        FormViewModel.FormState(0, emptyList(), null, FormViewModel.FormExtras())
    )

    private val screenState = MutableStateFlow<ExitSurveyState>(ExitSurveyState.Idle)

    sealed class ExitSurveyState : BaseViewModel.ViewStateBase.ViewStateItem() {

        object Idle : ExitSurveyState()

        data class Showing(val continueText: String? = null, val skipText: String? = null, val buttonEnabled: Boolean = false) : ExitSurveyState()

        data class Success(val successText: String?, val selectedOptions: Set<String>) : ExitSurveyState()
    }

    sealed interface ExitSurveyIntent : BaseViewModel.ViewIntent {
        object Continue : ExitSurveyIntent
        object Skip : ExitSurveyIntent
    }

    /**
     * The field id is the option; a value of "true" (any case, via toBoolean) selects it, any
     * other non-null value deselects it, and null is ignored. For example, deselecting the only
     * selected option sets buttonEnabled to false, but only if the screen is already Showing.
     */
    override fun onFieldValueChanged(item: FormItem, value: String?) {
        item.field.id?.let { option ->
            if (value != null) {
                if (value.toBoolean()) {
                    selectedOptions += option
                } else {
                    selectedOptions -= option
                }
                (screenState.value as? ExitSurveyState.Showing)?.copy(
                    buttonEnabled = selectedOptions.isNotEmpty()
                )?.let { newState ->
                    SdkLogger.v("ExitSurvey", "Updated selected options: ${selectedOptions.joinToString()}")
                    screenState.update {
                        newState
                    }
                }
            }
        }
    }

    override fun prepare(data: BaseViewModel.ViewParams): Flow<BaseViewModel.ViewStateBase> {
        val options = exitSurvey.options()
        // With no options the error is reported and an empty flow is returned, so no screen state
        // is ever emitted.
        if (options.isEmpty()) {
            val exception = IllegalArgumentException("Exit Survey is enabled but doesn't have any options.")
            SdkLogger.e(logTag(this), exception.message ?: "", exception)
            throwError(exception, "TYPE_UNKNOWN")
            return emptyFlow()
        }
        SdkLogger.v("ExitSurvey", "Loaded options: ${options.joinToString()}")
        // mapNotNull drops any option with no "sns_exit_survey_option_<option>" string, so the
        // page lists no options when strings is null.
        formStateFlow.update { FormViewModel.FormState(0, listOf(exitSurvey.createPage(data.strings?.get("sns_exit_survey_title"),
            options.mapNotNull { option -> data.strings?.get("sns_exit_survey_option_$option")?.let { option to it } })), null, FormViewModel.FormExtras()) }
        screenState.update {
            SdkLogger.v("ExitSurvey", "Initial state, selected options: ${selectedOptions.joinToString()}")
            ExitSurveyState.Showing(
                continueText = data.strings?.get("sns_exit_survey_action_continue"),
                skipText = data.strings?.get("sns_exit_survey_action_skip"),
                buttonEnabled = selectedOptions.isNotEmpty(),
            )
        }
        return screenState
    }

    override fun handleIntent(intent: BaseViewModel.ViewIntent) {
        // Any intent that is not an ExitSurveyIntent fails this cast with a ClassCastException.
        when (intent as ExitSurveyIntent) {
            ExitSurveyIntent.Continue -> onContinueClicked()
            ExitSurveyIntent.Skip -> onSkipClicked()
        }
    }

    private fun onContinueClicked() {
        SdkLogger.v("ExitSurvey", "Clicked continue, selected options: ${selectedOptions.joinToString()}")
        continueJob?.cancel()
        continueJob = viewModelScope.launch {
            screenState.update {
                // Success captures the selection as it is when Continue is handled.
                ExitSurveyState.Success(getString("sns_exit_survey_thanks"), selectedOptions)
            }
            delay(TimeUnit.SECONDS.toMillis(FINISH_DELAY_SECONDS))
            finish(FinishReason.Finished())
        }
    }

    private fun onSkipClicked() {
        SdkLogger.v("ExitSurvey", "Clicked skip…")
        // Finishes with the same reason as Continue, but shows no Success state and has no delay.
        finish(FinishReason.Finished())
    }
}
