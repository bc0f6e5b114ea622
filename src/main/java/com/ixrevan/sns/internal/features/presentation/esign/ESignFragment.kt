/*
 * Hosts the e-signature flow by rendering ESignViewModel screen states and sending user actions
 * back to the view model. A state can show a form fragment in this fragment's own child manager,
 * an OTP input fragment placed through the parent fragment manager, or a bottom sheet of
 * documents. handleState is the single rendering entry. It logs the state, toggles the host
 * loading indicator, and reports screen changes when the analytics value changes. It then hides
 * the sheet when the view has none, picks the content fragment and rebinds the main button. The
 * OTP fragment answers through the RESULT_KEY_OTP result listener registered in onCreate.
 * lastAnalytics and contentContainer carry state between renders.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.BaseFragmentDelegate
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView
import com.ixrevan.sns.core.widget.SNSProgressBarView
import com.ixrevan.sns.core.widget.SNSWarningView
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.DependencyHolder
import com.ixrevan.sns.internal.core.common.DeviceNfcChecker
import com.ixrevan.sns.internal.core.common.viewDelegate
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.screen.OtpInputParams
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.presentation.otp.OtpInputFragment
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.EidLogger
import com.ixrevan.sns.internal.log.LogTags

/**
 * As a FormHost it hands out its own ESignViewModel as the form view model through
 * getFormViewModel.
 */
internal class ESignFragment : BaseFragment<ESignViewModel.ScreenState, ESignViewModel>(), FormHost {

    companion object {

        const val TAG = "SNSESignFragment"
        const val RESULT_KEY_OTP = "esign_otp"

        /**
         * The document is the only argument, and the whole arguments bundle is later handed to the
         * view model factory.
         */
        fun newInstance(
            document: Document
        ) = ESignFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ESignViewModel.ARG_DOCUMENT_KEY, document)
            }
        }

    }

    // ViewModel
    override val viewModel: ESignViewModel by viewModels {
        // Created lazily on first access, with this fragment as saved-state owner and its
        // arguments bundle, which carries the document.
        ESignViewModelFactory(
            this,
            serviceLocator,
            arguments,
        )
    }

    // Views
    private val bottomSheet: SNSCommonBottomSheetView? by viewDelegate(R.id.sns_esign_bottom_sheet)
    private val button: Button? by viewDelegate(R.id.sns_button)
    /**
     * Inflated sheet content kept between renders so it is inflated once per showing;
     * hideBottomSheet clears it.
     */
    private var contentContainer: ViewGroup? = null
    private val content: ViewGroup? by viewDelegate(R.id.sns_content)
    /**
     * Looked up on every access rather than cached, so it is null while the fragment has no view.
     */
    private val childContainer: ViewGroup? get() = view?.findViewById(R.id.sns_child_content)

    /**
     * Analytics value of the last rendered state; a new screen is reported only when a state's
     * analytics differs from it.
     */
    private var lastAnalytics: ESignViewModel.Analytics? = null

    /**
     * Fragment that the parent manager holds in this fragment's child container, which is where
     * the OTP screen is placed; without a container the lookup uses id 0.
     */
    private val contentFragment: Fragment?
        get() = parentFragmentManager.findFragmentById(childContainer?.id ?: 0)

    /**
     * The form lives in this fragment's own child manager under sns_content; any other fragment
     * type there reads as null.
     */
    private val childFragment: FormFragment? get() = childFragmentManager.findFragmentById(content?.id ?: 0) as? FormFragment

    override val screen: Screen get() = viewModel.getCurrentScreen()
    override val idDocSetType: String? get() = viewModel.getIdDocSetType()

    override fun getLayoutId(): Int = R.layout.sns_fragment_esign

    override fun getClosePayload(): Map<String, Any> = viewModel.getAnalyticsPayload()

    override fun getOpenPayload(): Map<String, Any> = viewModel.getAnalyticsPayload()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the parent manager because the OTP fragment is added there; with this
        // fragment as lifecycle owner the listener is dropped when it is destroyed.
        parentFragmentManager.setFragmentResultListener(RESULT_KEY_OTP, this) { _, resultData ->
            handleOtpResult(resultData)
        }
    }

    override fun onFinishCalled(finishReason: FinishReason): Boolean {
        ESignLog.debug(TAG, "onFinishCalled: $finishReason")
        // A Back finish is first offered to the view model; if it handles the press, false is
        // returned and the base finish is skipped. Any other reason, or an unhandled back, goes to
        // the base class.
        if (finishReason != FinishReason.Back || !viewModel.handleBackPress()) {
            return super.onFinishCalled(finishReason)
        }
        return false
    }

    override fun handleEvent(event: BaseViewModel.PresentationEvent) {
        ESignLog.debug(TAG, "handleEvent: $event")
        when (event) {
            is ESignViewModel.OpenImage -> {
                // Call to the consumer if possible
                getAppListener()?.onAction(
                    event.file,
                    0,
                    idDocSetType,
                    screen = Screen.ESignDocumentPreviewScreen,
                    payload = mapOf(
                        "docName" to event.docName
                    )
                )
                // The sheet is closed once the file has been handed to the host app listener.
                hideBottomSheet()
            }
            else -> {
                // If we cant handle
                super.handleEvent(event)
            }
        }
    }
    override fun handleState(state: ESignViewModel.ScreenState, savedInstanceState: Bundle?) {
        // Logging is skipped only when the OTP fragment is already in place and the state is still
        // an OTP view, so repeated OTP states are not logged.
        if (contentFragment !is OtpInputFragment || state.view !is ESignViewModel.ViewState.OtpView) {
            ESignLog.debug(TAG, "$state")
        }

        // The loading indicator is on for a LoadingView or for any view whose isLoading flag is
        // set.
        getAppListener()?.onLoading(state.view is ESignViewModel.ViewState.LoadingView || state.isLoading)

        // Compared with equals, so states that differ only in other fields report no new screen.
        // trackScreenChange must run before lastAnalytics is overwritten, because it reads the
        // previous value.
        if (state.analytics != lastAnalytics) {
            trackScreenChange(state)
            lastAnalytics = state.analytics
        }

        val content = state.view

        // Any view without a sheet closes it first, so a sheet opened for DocumentsView does not
        // stay open after moving to another view.
        if (!content.hasBottomSheet) {
            hideBottomSheet()
        }

        // Only the agreement, documents and OTP views change content; other views, such as
        // loading, leave the current fragments in place.
        when (content) {
            is ESignViewModel.ViewState.AgreementView, is ESignViewModel.ViewState.DocumentsView -> showFormFragment(content)
            is ESignViewModel.ViewState.OtpView -> showOtpScreen(content)
            else -> {}
        }

        // Bind Button
        button?.let { DeviceNfcChecker.applyText(it, state.button) }
        // The old listener is cleared first and set again only when the state has button text, so
        // a state without text leaves the button inert even if it is enabled.
        button?.setOnClickListener(null)
        button?.isEnabled = state.buttonEnabled
        if (state.button != null) {
            button?.setOnClickListener {
                onSubmitClick(it)
            }
        }
    }

    private fun trackScreenChange(state: ESignViewModel.ScreenState) {
        // Read before handleState overwrites lastAnalytics. When there is no previous value or no
        // new analytics, nothing is reported here.
        val previousAnalytics = lastAnalytics
        state.analytics?.let { newAnalytics ->
            if (previousAnalytics != null) {
                // The closed screen is only written to the log; the new one is logged and also
                // reported through analyticsDelegate.
                LogTags.i(TAG, "Screen closed ${previousAnalytics.screen} ${previousAnalytics.payload}")
                EidLogger.logDebug(TAG, "Screen changed ${newAnalytics.screen} ${newAnalytics.payload}")
                analyticsDelegate.onScreenShown(
                    screen = newAnalytics.screen,
                    idDocSetType = idDocSetType,
                    payload = newAnalytics.payload
                )
            }
        }
    }

    override fun getFormViewModel(): FormViewModel = viewModel

    private fun handleOtpResult(bundle: Bundle) {
        ESignLog.debug(TAG, "handleOtpInputResult: $bundle")
        // Code 10 submits the entered code, 11 asks for a resend, and 12 is back from the code
        // screen. Any other code is ignored.
        when (BaseFragmentDelegate.getResultType(bundle)) {
            10 -> {
                // A missing code string becomes an empty string rather than null.
                viewModel.onCheckCode(bundle.getString("result_key_code").orEmpty())
            }
            11 -> {
                viewModel.onResendCode()
            }
            // Back from the code screen takes the same path as a system back press, and the result
            // of handleBackPress is ignored here.
            12 -> viewModel.handleBackPress()
        }
    }

    private fun showOtpScreen(stateView: ESignViewModel.ViewState.OtpView) {
        val contentFragment = contentFragment
        // Returns early while the OTP fragment is present and visible, so a later OtpView state
        // (for example one with a new error) does not reach it here; its params are set only at
        // creation.
        if (contentFragment is OtpInputFragment && contentFragment.isVisible) {
            return  // We have only one OTP fragment
        }

        // Without a document, nothing is shown and the current content stays.
        val document = viewModel.getDocument() ?: return
        // The current occupant of the child container is removed synchronously before the replace
        // is queued.
        removeContentFragment()
        parentFragmentManager.commit {
            val otpParams = OtpInputParams(
                phoneOrEmail = stateView.phone,
                otp = stateView.otp?.let {
                    // Code length and resend timeout are passed only when the state carries otp
                    // data; otherwise otp stays null.
                    OtpInputParams.Otp(it.codeLength, it.resendTimeoutSec)
                },
                error = stateView.error,
            )
            replace(
                childContainer?.id ?: 0,
                OtpInputFragment.newInstance(
                    clientTag = "ESIGN",
                    document = document,
                    stringKey = "esign",
                    otpParams,
                ).forResult(RESULT_KEY_OTP),
                OtpInputFragment.TAG
            )
            // Added to the parent back stack under its tag, so popping that stack removes the OTP
            // screen.
            addToBackStack(OtpInputFragment.TAG)
        }
    }

    private fun showFormFragment(stateView: ESignViewModel.ViewState) {
        // Removes the OTP fragment from the child container, then creates the form only once;
        // later agreement or documents states reuse it.
        removeContentFragment()
        if (childFragment == null) {
            // commitNow makes childFragment non-null at once, so a second state arriving right
            // after does not add another form.
            childFragmentManager.commitNow {
                replace(content?.id ?: 0, FormFragment.newInstance(TAG, idDocSetType))
            }
        }
        if (stateView is ESignViewModel.ViewState.DocumentsView) {
            showBottomSheet(stateView)
        }
    }

    private fun showBottomSheet(content: ESignViewModel.ViewState.DocumentsView) {
        // A documents view without sheet data hides the sheet instead.
        val bottomSheetModel = content.bottomSheet ?: run {
            hideBottomSheet()
            return
        }
        bottomSheet?.isVisible = true
        if (contentContainer == null) {
            // Inflated only when no container is kept, which is the case on the first show and
            // after each hideBottomSheet.
            contentContainer = bottomSheet?.inflate(R.layout.sns_esign_bottom_sheet) as ViewGroup?
        }
        val contentView = contentContainer
        // The callback is replaced on every show; true reports the sheet as shown, false reports a
        // dismissal and hides the view.
        bottomSheet?.setStateCallback {
            if (it) {
                viewModel.onBottomSheetShown()
            } else {
                viewModel.onBottomSheetDismissed()
                bottomSheet?.isVisible = false
            }
        }
        val buttonView = contentView?.findViewById<Button>(R.id.sns_button)
        val titleView = contentView?.findViewById<TextView>(R.id.sns_title)
        val progressBar = contentView?.findViewById<SNSProgressBarView>(R.id.sns_esign_bottom_progress_bar)
        val warningView = contentView?.findViewById<SNSWarningView>(R.id.sns_warning)

        titleView?.let { DeviceNfcChecker.applyText(it, bottomSheetModel.title) }
        progressBar?.isVisible = bottomSheetModel.progress

        // The warning is visible only for a non-empty error message.
        warningView?.isVisible = !bottomSheetModel.errorMessage.isNullOrEmpty()
        warningView?.setSubtitle(bottomSheetModel.errorMessage)
        warningView?.setIconStart(
            DependencyHolder.iconHandler.onResolveIcon(
                requireContext(),
                SNSIconHandler.SNSCommonIcons.WARNING.imageName
            )
        )

        buttonView?.let {
            DeviceNfcChecker.applyText(it, bottomSheetModel.button)
            // The sheet button only tells the view model about the dismiss click.
            it.setOnClickListener(this::onBottomSheetDismissClicked)
        }

        bottomSheet?.show()
    }

    private fun hideBottomSheet() {
        ESignLog.debug(TAG, "hideBottomSheet")
        // The callback is cleared first, so a hide done here does not go through
        // onBottomSheetDismissed.
        bottomSheet?.setStateCallback(null)
        bottomSheet?.hide()
        bottomSheet?.isVisible = false
        // Dropping the container forces a fresh inflate on the next show.
        contentContainer = null
    }

    private fun onSubmitClick(view: View) {
        // The click is tracked against the current screen and payload before the view model acts
        // on it.
        analyticsDelegate.trackControlClick(
            currentScreen = viewModel.getCurrentScreen(),
            idDocSetType = idDocSetType,
            control = Control.ContinueButton,
            payload = viewModel.getAnalyticsPayload()
        )
        viewModel.onButtonClick()
    }

    private fun onBottomSheetDismissClicked(
        view: View
    ) {
        viewModel.onBottomSheetDismissClick()
        // Click tracking for the analytics library runs after the view model has been told.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun removeContentFragment() {
        // Removed synchronously so later contentFragment lookups see the container empty; nothing
        // happens when it already is.
        contentFragment?.let {
            parentFragmentManager.commitNow {
                remove(it)
            }
        }
    }

}
