/*
 * Shows the MRTD chip-reading step from MrtdViewModel's states. In Intro it shows the intro
 * section. In Reading it shows the instruction animation, titles, status and, when allowed, Skip.
 * Loading is reported to the app listener. Button clicks and NFC on/off changes go straight to the
 * view model, and when NFC is turned off a dialog offers the system's NFC settings.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.intro.IntroSectionBuilder
import com.ixrevan.sns.core.widget.SNSMrtdInstructionView
import com.ixrevan.sns.databinding.MrtdInstructionsIdCardBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.DeviceNfcChecker
import com.ixrevan.sns.internal.core.common.viewDelegate
import com.ixrevan.sns.internal.core.presentation.common.NfcController
import com.ixrevan.sns.internal.features.data.model.common.Document

/**
 * The MRTD step's screen: the intro, then the instruction animation while the chip is waited for
 * and read, its status, and Skip when the step allows it; a dialog while NFC is off.
 */
internal class MrtdFragment : BaseFragment<MrtdViewModel.State, MrtdViewModel>() {

    companion object {
        /**
         * Only the document type goes into the arguments; the view model fills the rest of the
         * MrtdArgs keys itself.
         */
        fun newInstance(document: Document) = MrtdFragment().apply {
            arguments = bundleOf(MrtdArgs.ARG_ID_DOC_SET_TYPE to document.type.value)
        }
    }

    override val viewModel: MrtdViewModel by viewModels {
        // The applicant id is written into the fragment's own arguments bundle before it reaches
        // the factory, so the view model can read it under ARG_APPLICANT.
        MrtdViewModelFactory(
            this,
            serviceLocator,
            requireArguments().apply { putString(MrtdArgs.ARG_APPLICANT, serviceLocator.environment.applicantId) },
        )
    }

    /**
     * The controller passes each NFC on/off change to onNfcEnabledChange.
     */
    private val nfcController by NfcController(MrtdArgs.MODULE_TAG) { enabled -> onNfcEnabledChange(enabled) }

    private val title: TextView? by viewDelegate(R.id.sns_title)
    private val subtitle: TextView? by viewDelegate(R.id.sns_subtitle)
    private val instructions: SNSMrtdInstructionView? by viewDelegate(R.id.sns_instructions)
    private val status: TextView? by viewDelegate(R.id.sns_status)
    private val startButton: TextView? by viewDelegate(R.id.sns_primary_button)
    private val skipButton: TextView? by viewDelegate(R.id.sns_button)

    override val screen: Screen get() = Screen.MrtdScreen
    override val idDocSetType: String? get() = arguments?.getString(MrtdArgs.ARG_ID_DOC_SET_TYPE)
    override val logTag: String get() = MrtdArgs.MODULE_TAG

    override fun getLayoutId(): Int = R.layout.sns_fragment_mrtd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is attached in onCreate so the controller follows the fragment's lifecycle
        // from the start.
        nfcController.attachLifecycleObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners are set before the base call, so the buttons already work by the time states
        // are rendered.
        startButton?.setOnClickListener { viewModel.onStartReading() }
        skipButton?.setOnClickListener { viewModel.onSkip() }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun handleState(state: MrtdViewModel.State, savedInstanceState: Bundle?) {
        val view = view ?: return
        // Every state other than Loading clears the app's loading indicator.
        getAppListener()?.onLoading(state is MrtdViewModel.State.Loading)
        val reading = state as? MrtdViewModel.State.Reading
        // Intro and Reading exclude each other here. The intro content and start button show only
        // in Intro, the animation only in Reading, and Skip only when the reading state allows it.
        // Outside Reading the three texts are set to null.
        view.findViewById<View>(R.id.sns_content)?.isVisible = state is MrtdViewModel.State.Intro
        startButton?.isVisible = state is MrtdViewModel.State.Intro
        instructions?.isVisible = reading != null
        skipButton?.isVisible = reading?.canSkip == true
        title?.let { DeviceNfcChecker.applyText(it, reading?.title) }
        subtitle?.let { DeviceNfcChecker.applyText(it, reading?.subtitle) }
        status?.let { DeviceNfcChecker.applyText(it, reading?.status) }
        skipButton?.text = viewModel.getString("sns_mrtd_action_skip")
        if (state is MrtdViewModel.State.Intro) {
            // The intro's instruction data is rendered into the same sns_content container that
            // was made visible above.
            IntroSectionBuilder(serviceLocator.extensionsRepository, appListener = getAppListener())
                .showContent(view, state.intro.instuctionsData, R.id.sns_content)
        }
        // Without the animation view, or outside Reading, there is nothing more to draw.
        val animation = instructions ?: return
        if (reading == null) return
        animation.init(if (reading.isIdCard) SNSMrtdInstructionView.Type.Card else SNSMrtdInstructionView.Type.Other)
        // The status text is also used as the animation icon's content description, so
        // accessibility services read the same message that is shown.
        MrtdInstructionsIdCardBinding.bind(animation).icon.contentDescription = reading.status
        animation.startAnimation(reading.animation)
    }

    private fun onNfcEnabledChange(enabled: Boolean) {
        viewModel.onNfcEnabledChange(enabled)
        // The view model is told about every change first; the dialog appears only when NFC has
        // gone off.
        if (enabled) return
        nfcController.showDialog { builder ->
            builder.setTitle(viewModel.getString("sns_nfc_off_title"))
                .setMessage(viewModel.getString("sns_nfc_off_message"))
                .setPositiveButton(viewModel.getString("sns_nfc_off_action_settings")) { _, _ -> nfcController.openNfcSettings() }
        }
    }
}
