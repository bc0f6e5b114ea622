/*
 * Shows the proof-of-address preview and, when its view model emits ShowFormEvent, swaps the
 * preview for a child FormFragment in the placeholder. The document comes from the fragment
 * arguments set by newInstance. It feeds idDocSetType, the view model factory and the form name
 * lookup. The screen field starts as the preview screen and switches to the form screen once the
 * form is shown. The continue button then reports clicks to analytics and, after validation, hands
 * them to the view model.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseViewModel.PresentationEvent
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.DeviceNfcChecker
import com.ixrevan.sns.internal.core.common.viewDelegate
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.presentation.preview.photo.PreviewPhotoFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.poa.ProofOfAddressViewModel.ShowFormEvent
import kotlin.LazyThreadSafetyMode

internal class ProofOfAddressFragment : PreviewPhotoFragment<ProofOfAddressViewModel>(), FormHost {

    companion object {
        const val TAG = "SNSProofOfAddressFragment"

        /**
         * Use this to create content Fragment
         */
        fun newInstance(document: Document): Fragment {
            // The document is stored as a Parcelable, so creating this fragment any other way
            // leaves document null and makes idDocSetType and viewModel throw.
            return ProofOfAddressFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ProofOfAddressArgs.ARG_DOCUMENT, document)
                }
            }
        }
    }

    override val idDocSetType: String
        get() = document!!.type.value

    private val formContainer: ViewGroup? by viewDelegate(R.id.sns_form_placeholder)

    /**
     * Read once from the arguments and cached. NONE skips locking, so it is meant to be read on
     * the main thread only.
     */
    private val document: Document? by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.let { BundleCompat.getParcelable(it, ProofOfAddressArgs.ARG_DOCUMENT, Document::class.java) }
    }

    /**
     * Exposes the same ProofOfAddressViewModel as the FormViewModel that FormHost asks for.
     */
    override fun getFormViewModel(): FormViewModel = viewModel

    /**
     * Scoped to this fragment. The factory also gets the arguments as defaultArgs, so the
     * SavedStateHandle starts with the document entry as well.
     */
    override val viewModel: ProofOfAddressViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { ProofOfAddressViewModelFactory(document!!, this, serviceLocator, arguments) }
    )

    /**
     * Only ShowFormEvent is handled here; every other event goes to the base preview fragment.
     */
    override fun handleEvent(event: PresentationEvent) {
        when (event) {
            is ProofOfAddressViewModel.ShowFormEvent -> showForm(event)
            else -> super.handleEvent(event)
        }
    }

    /**
     * A var because showForm switches it to the form screen, and nothing shown here switches it
     * back.
     */
    override var screen: Screen = Screen.ProofOfAddressPreviewScreen

    private fun findFormFragment(): FormFragment? {
        return childFragmentManager.findFragmentById(R.id.sns_form_placeholder) as? FormFragment
    }

    private fun showForm(event: ShowFormEvent) {
        // Switched first, so onScreenShown and the click tracking below, which passes screen,
        // report the form screen and not the preview.
        screen = Screen.ProofOfAddressFormScreen

        analyticsDelegate.onScreenShown()

        previewContent()?.visibility = View.GONE
        formContainer?.visibility = View.VISIBLE

        continueButton()?.apply {
            visibility = View.VISIBLE
            isEnabled = true
            // A null buttonText keeps whatever label the button already has.
            event.buttonText?.let { continueText -> text = continueText }
            setOnClickListener {
                analyticsDelegate.trackControlClick(screen, idDocSetType, Control.ContinueButton)
                // Only a valid page is sent; each invalid field shows why.
                if (findFormFragment()?.validate() != false) viewModel.onContinueClicked()
            }
        }

        // The form may already exist after a repeated event or a restore by the child fragment
        // manager. Replacing it then would discard what was entered.
        if (findFormFragment() == null) {
            // commitNow attaches the form before showForm returns, so findFormFragment finds it at
            // once.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.sns_form_placeholder,
                    FormFragment.newInstance(ProofOfAddressArgs.PROOF_OF_ADDRESS_NAME, idDocSetType)
                )
                .commitNow()
        }

        updatePoweredByVisibility(viewModel.shouldHideLogo())

        // Hides the keyboard only if some view in the activity has focus.
        requireActivity().currentFocus?.let { view ->
            DeviceNfcChecker.hideKeyboard(view)
        }
    }
}
