/*
 * Renders the eID step. A ScreenBinder binds each EidMainViewModel state onto one of three
 * layouts: pin selector, status or scanning. The state's texts and button actions are applied on
 * every update. Buttons pass clicks to the ButtonAction carried in the state, so the view model
 * decides what each one does. While the scanning layout is up, its binding is kept in scanning,
 * and changes to the view model's hint and loading flows then refresh the status text, progress
 * bar and animation without a new state. An AskPinEvent opens a dialog whose entries go back to
 * the view model through startReading.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler.SNSEidIcons
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.core.widget.SNSMrtdInstructionView
import com.ixrevan.sns.core.widget.pincode.SNSPinView
import com.ixrevan.sns.databinding.EidPinSelectorBinding
import com.ixrevan.sns.databinding.EidScanningBinding
import com.ixrevan.sns.databinding.EidStatusBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.DependencyHolder
import com.ixrevan.sns.internal.core.common.DeviceNfcChecker
import com.ixrevan.sns.internal.core.presentation.util.ScreenBinder
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.EidLogger
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The eID step's screen: each state of [EidMainViewModel] on the pin selector, scanning or
 * status layout, switched by a [ScreenBinder]; the PIN (and CAN) in a dialog.
 */
internal class EidMainFragment : BaseFragment<EidMainState, EidMainViewModel>() {

    /**
     * Only the document's type value goes into the arguments, and idDocSetType reads it back from
     * there.
     */
    companion object {
        private const val ARG_ID_DOC_SET_TYPE = "ARG_ID_DOC_SET_TYPE"

        fun newInstance(document: Document) = EidMainFragment().apply {
            arguments = bundleOf(ARG_ID_DOC_SET_TYPE to document.type.value)
        }
    }

    /**
     * The view model is built through an inline factory because it takes the three repositories
     * from serviceLocator.
     */
    override val viewModel: EidMainViewModel by viewModels {
        viewModelFactory {
            initializer {
                EidMainViewModel(serviceLocator.commonRepository, serviceLocator.dynamicRepository, serviceLocator.applicantRepository)
            }
        }
    }

    private lateinit var screens: ScreenBinder<EidMainState>
    /**
     * This holds a binding only while the scanning layout is the bound screen; the flow collector
     * checks it to know whether there is anything to refresh.
     */
    private var scanning: EidScanningBinding? = null

    override val screen: Screen get() = Screen.EidScreen
    override val idDocSetType: String? get() = arguments?.getString(ARG_ID_DOC_SET_TYPE)
    override val logTag: String get() = EidLogger.TAG

    override fun getLayoutId(): Int = R.layout.sns_fragment_eid

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // screens is lateinit and handleState binds through it, so it is created before the base
        // call that sets the fragment up. The callback drops the scanning binding whenever the
        // bound state is not Scanning, so later hint or progress changes stop touching a layout
        // that has been replaced.
        screens = ScreenBinder(view.findViewById(R.id.sns_content)) { _, state -> if (state !is EidMainState.Scanning) scanning = null }
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits when either flow changes, and its values are thrown away because
            // showScan reads both current values itself. Collection runs in the view's lifecycle
            // scope, so it ends with the view.
            combine(viewModel.hintFlow, viewModel.loadingFlow) { _, _ -> }.collect { scanning?.let(::showScan) }
        }
    }

    override fun handleEvent(event: BaseViewModel.PresentationEvent) {
        // Only the PIN request is handled here; every other event keeps the base behaviour.
        if (event is EidMainViewModel.AskPinEvent) askPin(event) else super.handleEvent(event)
    }

    override fun handleState(state: EidMainState, savedInstanceState: Bundle?) {
        EidLogger.logDebug(logTag, "$state")
        when (state) {
            // Empty binds nothing and leaves whatever layout is already shown.
            EidMainState.Empty -> Unit
            is EidMainState.LegalInfo -> screens.bind(state, EidPinSelectorBinding::inflate, onEachUpdate = { b ->
                b.image.isVisible = false
                b.secondaryButton.isVisible = false
                DeviceNfcChecker.applyText(b.title, state.title)
                DeviceNfcChecker.applyText(b.subtitle, state.subtitle)
                b.primaryButton.action(state.buttonText, state.buttonAction)
                b.button.action(state.infoButtonText, state.infoButtonAction)
            })
            is EidMainState.PinTypeSelection -> screens.bind(state, EidPinSelectorBinding::inflate, onEachUpdate = { b ->
                b.image.icon(SNSEidIcons.PIN_LETTER.imageName)
                DeviceNfcChecker.applyText(b.title, state.title)
                DeviceNfcChecker.applyText(b.subtitle, state.subtitle)
                b.primaryButton.action(state.sixDigitPin, state.sixDigitAction)
                b.secondaryButton.action(state.fiveDigitPin, state.fiveDigitAction)
                b.button.action(state.pinTypeText, state.pinTypeAction)
            })
            is EidMainState.Info -> screens.bind(state, EidStatusBinding::inflate, onEachUpdate = { b ->
                b.status.icon(state.icon?.imageName)
                DeviceNfcChecker.applyText(b.title, state.title)
                DeviceNfcChecker.applyText(b.subtitle, listOfNotNull(state.subtitle, state.moreInfo).joinToString("\n\n"))
                b.button.action(state.buttonText, state.buttonAction)
            })
            is EidMainState.Scanning -> screens.bind(state, EidScanningBinding::inflate, doOnce = { scanning = it }, onEachUpdate = { b ->
                b.instructions.init(SNSMrtdInstructionView.Type.Card)
                DeviceNfcChecker.applyText(b.title, state.title)
                DeviceNfcChecker.applyText(b.subtitle, state.subtitle)
                b.button.action(state.buttonText, state.buttonAction)
                showScan(b)
            })
            is EidMainState.Status -> screens.bind(state, EidStatusBinding::inflate, onEachUpdate = { b ->
                b.status.icon(state.icon)
                DeviceNfcChecker.applyText(b.title, state.title)
                DeviceNfcChecker.applyText(b.subtitle, state.text)
                b.button.action(state.buttonText, state.buttonAction)
            })
        }
    }

    /** The reading's hint and progress, and the animation's state that goes with them. */
    private fun showScan(b: EidScanningBinding) {
        // A null progress means no reading is going on: the bar is hidden and the animation stays
        // at INITIAL. For example, 40 shows the bar with PROGRESS, and 100 or more gives SUCCESS.
        val progress = viewModel.loadingFlow.value
        DeviceNfcChecker.applyText(b.status, viewModel.hintFlow.value)
        b.readingProgress.isVisible = progress != null
        b.instructions.startAnimation(
            when {
                progress == null -> SNSMrtdInstructionView.State.INITIAL
                progress < 100 -> SNSMrtdInstructionView.State.PROGRESS
                else -> SNSMrtdInstructionView.State.SUCCESS
            }
        )
    }

    /**
     * The listener is set even when action is null, and a click then does nothing. The label goes
     * through the same applyText helper as the other texts.
     */
    private fun TextView.action(text: CharSequence?, action: EidMainViewModel.ButtonAction?) {
        DeviceNfcChecker.applyText(this, text)
        setOnClickListener { action?.onClick() }
    }

    private fun ImageView.icon(key: String?) {
        // A null key clears the image instead of leaving the previous icon in place.
        setImageDrawable(key?.let { DependencyHolder.iconHandler.onResolveIcon(context, it) })
    }

    private fun askPin(event: EidMainViewModel.AskPinEvent) {
        val context = requireContext()
        // Builds a PIN entry with the given number of cells and a localized hint.
        fun field(length: Int, hintKey: String) = SNSPinView(context).apply {
            setItemCount(length)
            hint = viewModel.getString(hintKey)
        }
        // When the event asks for a CAN, its field always has six cells and is added above the PIN
        // field.
        val can = if (event.needsCan) field(6, "sns_eid_pin_can_hint") else null
        val pin = field(event.pinLength, "sns_eid_pin_hint")
        val fields = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            can?.let(::addView)
            addView(pin)
        }
        // The title's {length} placeholder takes the PIN length, so a five-digit PIN puts 5 where
        // the text has {length}. Continue passes the PIN text and the CAN text to startReading;
        // the CAN is null when no CAN field was shown. The dialog sets no negative button here.
        val dialog = SNSAlertDialogBuilder(context)
            .setTitle(viewModel.getString("sns_eid_pin_title")?.replace("{length}", event.pinLength.toString()))
            .setView(fields)
            .setPositiveButton(viewModel.getString("sns_eid_pin_action_continue")) { _, _ ->
                viewModel.startReading(pin.text.toString(), can?.text?.toString())
            }
            .create()
        SNSAlertDialogBuilder.showWithTheme(dialog)
    }
}
