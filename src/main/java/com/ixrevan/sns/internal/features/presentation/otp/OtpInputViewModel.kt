/*
 * Drives a one-time-code entry screen. It builds the title and subtitle from localized strings
 * chosen by the strings key argument, then runs a once-a-second countdown that decides when
 * resending is allowed. The countdown deadline is kept in the SavedStateHandle through
 * SavedStateDelegate, while the coroutine job lives only in this instance. onPrepare fills the
 * state and starts the timer, and each tick rewrites the resend label. Entering a code or tapping
 * resend finishes the screen with result 10 or 11.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseComponent.ViewStateMarker
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.core.presentation.screen.OtpInputParams
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateDelegate
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.log.LogTags
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class OtpInputViewModel(
    private val args: Bundle?,
    handle: SavedStateHandle,
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository,
) : BaseStateViewModel<OtpInputViewModel.OtpInputViewState>(
    commonRepository = commonRepository,
    dynamicRepository = dataRepository,
) {

    data class OtpInputViewState(
        val title: String? = null,
        val subTitle: String? = null,
        val pinLength: Int = DEFAULT_PIN_LENGTH,
        val resendButton: String? = null,
        val isResendEnabled: Boolean = false,
        val error: String? = null,
    ) : ViewStateMarker

    data class FinishPayload(
        val action: String,
        val code: String? = null
    )

    /**
     * Falls back to "default" when args are null or lack the key, so lookups become e.g.
     * "sns_confirmation_code_default_title".
     */
    private val stringsKey: String
        get() = args?.getString(ARG_STRINGS_KEY) ?: "default"
    /**
     * Non-null only while a countdown loop runs; startResendTimer checks it so a repeated call
     * never launches a second loop.
     */
    private var resendJob: Job? = null

    /**
     * Deadline in epoch milliseconds, stored under the key "resendTimerEndAtMs"; 0 means no
     * countdown is active.
     */
    private val resendTimerEndAtMsDelegate = SavedStateDelegate(handle, "resendTimerEndAtMs", 0L)

    private var resendTimerEndAtMs: Long by resendTimerEndAtMsDelegate
    /**
     * True once the deadline is reached, and also when it was never set (0).
     */
    private val isResendAvailable: Boolean
        get() = resendTimerEndAtMs <= System.currentTimeMillis()


    private val logTag: String
        get() = "SNSOtpInputViewModel.${args?.getString(ARG_CLIENT_TAG)}"

    /**
     * Used before onPrepare runs, so only the code length from the params (or 6) is known at that
     * point.
     */
    override fun getDefaultState() = OtpInputViewState(pinLength = screenParams?.otp?.codeLength ?: DEFAULT_PIN_LENGTH)

    /**
     * Read again from the bundle on every access rather than cached.
     */
    private val screenParams: OtpInputParams?
        get() = args?.let { BundleCompat.getParcelable(it, ARG_OTP_PARAMS, OtpInputParams::class.java) }

    override fun onCleared() {
        super.onCleared()
        // Cancels the loop and resets the deadline to 0.
        stopResendTimer()
    }

    override suspend fun onPrepare() {
        super.onPrepare()

        LogTags.logger.v(logTag, "onPrepare")
        // For a strings key "phone" this gives "sns_confirmation_code_phone_subtitle"; a missing
        // string yields an empty subtitle.
        val subTitleMask = "sns_confirmation_code_%s_subtitle".format(stringsKey)
        val subTitle = getString(subTitleMask) ?: ""
        val phoneOrEmail = screenParams?.phoneOrEmail ?: ""

        updateState {
            OtpInputViewState(
                title = getString("sns_confirmation_code_%s_title".format(stringsKey)),
                subTitle = subTitle
                    .replace("{phone}", phoneOrEmail)
                    .replace("{email}", phoneOrEmail),
                pinLength = screenParams?.otp?.codeLength ?: DEFAULT_PIN_LENGTH,
                resendButton = null,
                isResendEnabled = false,
                error = screenParams?.error,
            )
        }

        startResendTimer()
    }

    private fun startResendTimer() {
        if (resendJob != null) {
            return
        }

        // resendTtl is taken as seconds; when absent the fallback is 60 seconds, so the
        // deadline is 60000 ms after now.
        val timerSeconds =
            screenParams?.otp?.resendTtl?.toLong() ?: TimeUnit.MINUTES.toSeconds(1)
        // When lastTimeStamp is present it becomes the deadline itself, and resendTtl is ignored.
        val lastTimeStamp = screenParams?.lastTimeStamp
        val endAtMs =
            lastTimeStamp ?: (System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(timerSeconds))

        resendTimerEndAtMs = endAtMs
        // Refreshes the countdown once a second until the resend deadline passes
        resendJob = viewModelScope.launch {
            // The property is read on every pass, so a stopResendTimer call that sets it to 0 also
            // ends the loop.
            while (System.currentTimeMillis() < resendTimerEndAtMs) {
                refreshState()
                delay(1000L)
            }
            // Runs after the deadline passes. It resets the deadline to 0, which keeps
            // isResendAvailable true, and the final refresh then shows the resend action.
            stopResendTimer()
            refreshState()
        }
    }

    private fun stopResendTimer() {
        LogTags.logger.v(logTag, "stopResendTimer")

        resendTimerEndAtMs = 0L
        resendJob?.cancel()
        resendJob = null
    }

    private fun refreshState() {
        updateState { state ->
            state.copy(
                resendButton = getResendText(),
                isResendEnabled = isResendAvailable
            )
        }
    }

    private suspend fun getResendText(): String? {
        return if (isResendAvailable) {
            getString("sns_confirmation_code_action_resend")
        } else {
            getCountdownText()
        }
    }

    /**
     * Whole seconds are truncated. For example, 125900 ms left gives 125 s, which is 2 minutes and
     * 5 seconds, so "{time}" becomes "2:05"; a passed deadline is clamped to "0:00".
     */
    private suspend fun getCountdownText(): String {
        val timeToWait =
            TimeUnit.MILLISECONDS.toSeconds(resendTimerEndAtMs - System.currentTimeMillis())
                .coerceAtLeast(0)
        val minutes = TimeUnit.SECONDS.toMinutes(timeToWait)
        val seconds = timeToWait - TimeUnit.MINUTES.toSeconds(minutes)
        val formattedSeconds = "%02d".format(Locale.getDefault(), seconds)
        val text = getString("sns_confirmation_code_resendCountdown")

        return text.toString().replace("{time}", "$minutes:$formattedSeconds")
    }

    fun completeWithCode(code: String) {
        LogTags.logger.v(logTag, "onCodeCompleted")

        // The timestamp is the current deadline, which is 0 once the countdown has finished or
        // been stopped.
        val params = bundleOf(
            "result_key_code" to code,
            "result_key_timestamp" to resendTimerEndAtMs,
        )
        finishWithResult(10, params)
    }

    fun handleResendClick() {
        LogTags.logger.v(logTag, "onResentCodeClick")
        // Finishes with result 11 and no bundle; the caller handles the actual resend.
        finishWithResult(11)
    }

    companion object {
        const val DEFAULT_PIN_LENGTH = 6

        const val ARG_DOC = "arg_doc"
        const val ARG_CLIENT_TAG = "arg_client_tag"
        const val ARG_STRINGS_KEY = "arg_strings_key"
        const val ARG_SCREEN_NAME = "arg_screen_name"
        const val ARG_OTP_PARAMS = "arg_otp_params"
    }
}
