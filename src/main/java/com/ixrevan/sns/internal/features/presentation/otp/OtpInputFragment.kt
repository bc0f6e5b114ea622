/*
 * Shows a code-entry screen and hands back what the user does there. newInstance packs the client
 * tag, document, strings key, code parameters and optional screen name into the arguments.
 * OtpViewModelFactory passes those arguments to OtpInputViewModel. Each state the view model emits
 * is drawn by handleState into the title, subtitle, resend link, pin view and error text. A
 * finished pin and resend clicks go back to the view model, and callers read the result bundle
 * through the companion's extension functions.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.BaseFragmentDelegate
import com.ixrevan.sns.core.widget.pincode.SNSPinView
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.DeviceNfcChecker
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.viewDelegate
import com.ixrevan.sns.internal.core.presentation.screen.OtpInputParams
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.log.LogTags

internal class OtpInputFragment : BaseFragment<OtpInputViewModel.OtpInputViewState, OtpInputViewModel>() {

    /**
     * The view model is scoped to this fragment and built with the fragment's own arguments, so
     * everything newInstance stored reaches OtpInputViewModel.
     */
    private val viewModelLazy = viewModels<OtpInputViewModel>({ this },
        factoryProducer = { OtpViewModelFactory(this, arguments, serviceLocator) }
    )

    private val tvTitle by viewDelegate<TextView>(R.id.sns_title)
    private val tvSubtitle by viewDelegate<TextView>(R.id.sns_subtitle)
    private val pinCode by viewDelegate<SNSPinView>(R.id.sns_pin_code)
    val tvResendCode by viewDelegate<TextView>(R.id.sns_resend_verification_code)
    val tvPinError by viewDelegate<TextView>(R.id.sns_pin_error)

    override fun getLayoutId(): Int = R.layout.sns_fragment_otp_input

    /**
     * The client tag is appended, e.g. "SNSOtpInputFragment.phone"; with no arguments the suffix
     * is ".null".
     */
    override val logTag: String get() = "${TAG}.${arguments?.getString(ARG_CLIENT_TAG)}"

    /**
     * With no stored name, or when fromName gives null, the screen is OtpConfirmationScreen.
     */
    override val screen: Screen get() =
        arguments?.getString(ARG_SCREEN_NAME)
            ?.let { Screen.fromName(it) }
            ?: Screen.OtpConfirmationScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogTags.v(logTag, "onCreate")
    }

    override val viewModel: OtpInputViewModel by viewModelLazy

    /** Back closes the screen as result 12, so the requester leaves its code state too. */
    override fun onFinishCalled(finishReason: FinishReason): Boolean =
        (finishReason != FinishReason.Back).also { if (!it) finishWithResult(12, null) }

    override fun handleState(state: OtpInputViewModel.OtpInputViewState, savedInstanceState: Bundle?) {
        LogTags.v(logTag, "handleState: $state")

        // Title and subtitle are turned into spanned text with this fragment's context before
        // being applied; a null value passes null to applyText.
        tvTitle?.let { DeviceNfcChecker.applyText(it, state.title?.let { DeviceNfcChecker.toSpanned(it, requireContext()) }) }
        tvSubtitle?.let { DeviceNfcChecker.applyText(it, state.subTitle?.let { DeviceNfcChecker.toSpanned(it, requireContext()) }) }
        tvResendCode?.let { DeviceNfcChecker.applyText(it, state.resendButton) }
        tvResendCode?.isEnabled = state.isResendEnabled
        // The listener is set again on every state, and its click tracking always reports
        // ConfirmationCodeScreen, whatever screen resolves to.
        tvResendCode?.setOnClickListener {
            analyticsDelegate.trackControlClick(Screen.ConfirmationCodeScreen, idDocSetType, Control.RetryButton)
            viewModel.handleResendClick()
        }

        // Visibility is read before the view is forced visible, so the setup block runs only when
        // the view was not visible on entry.
        val isShown = pinCode?.visibility == View.VISIBLE
        pinCode?.visibility = View.VISIBLE

        // The pin view is set up only the first time it becomes visible
        if (!isShown) {
            pinCode?.let { DeviceNfcChecker.showKeyboard(it) }
            // Because setup runs once, the item count comes from the first state that shows the
            // pin view; later pinLength values are not applied.
            pinCode?.setItemCount(state.pinLength)
            // On completion the code goes to the view model and the keyboard is hidden; the
            // listener then returns true.
            pinCode?.setOnTextCompleteListener {
                viewModel.completeWithCode(it)
                pinCode?.let { DeviceNfcChecker.hideKeyboard(it) }
                true
            }
            pinCode?.requestFocus()
        }

        // A null error clears both the message and the pin view's error look in one step.
        tvPinError?.text = state.error
        pinCode?.isError = state.error != null
    }

    override val idDocSetType: String get() {
        // A missing arguments bundle, a missing document or a null type all give "TYPE_UNKNOWN".
        return arguments?.let { BundleCompat.getParcelable(it, ARG_DOC, Document::class.java) }?.type?.value ?: "TYPE_UNKNOWN"
    }

    companion object {
        const val TAG = "SNSOtpInputFragment"
        private const val ARG_STRINGS_KEY = "arg_strings_key"
        private const val ARG_CLIENT_TAG = "arg_client_tag"
        private const val ARG_DOC = "arg_doc"
        private const val ARG_OTP_PARAMS = "arg_otp_params"
        private const val ARG_SCREEN_NAME = "arg_screen_name"

        private const val RESULT_KEY_TIMESTAMP = "result_key_timestamp"
        private const val RESULT_KEY_CODE = "result_key_code"

        /**
         * clientTag feeds logTag, document feeds idDocSetType, and otpParams reaches the view
         * model through the arguments.
         */
        fun newInstance(clientTag: String, document: Document, stringKey: String, otpParams: OtpInputParams, screenName: String? = null): OtpInputFragment =
            OtpInputFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_STRINGS_KEY, stringKey)
                    putString(ARG_CLIENT_TAG, clientTag)
                    // The screen name is stored only when given, so screen falls back to its
                    // default.
                    if (screenName != null) {
                        putString(ARG_SCREEN_NAME, screenName)
                    }
                    putParcelable(ARG_DOC, document)
                    putParcelable(ARG_OTP_PARAMS, otpParams)
                }
            }

        /**
         * A bundle without a code yields an empty string rather than null.
         */
        fun Bundle.getResultCode(): String = getString(RESULT_KEY_CODE) ?: ""
        /**
         * A missing timestamp falls back to the time of this call, so two reads of such a bundle
         * can differ.
         */
        fun Bundle.getResultTimestamp(): Long = getLong(RESULT_KEY_TIMESTAMP, System.currentTimeMillis())

        /**
         * The entered code and a resend request are result types 10 and 11 as read by
         * BaseFragmentDelegate; any other type is neither.
         */
        fun Bundle.isSuccessResult(): Boolean = BaseFragmentDelegate.getResultType(this) == 10
        fun Bundle.isResendResult(): Boolean = BaseFragmentDelegate.getResultType(this) == 11
    }

}
