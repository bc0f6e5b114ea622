/*
 * Base screen for previewing a captured document. It wires the toolbar's close button to
 * closeScreen and the continue button to the view model's onContinueClicked. The continue button
 * is enabled only once the view state says the content is shown.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.internal.core.common.DependencyHolder
import com.ixrevan.sns.internal.core.common.FinishReason

/**
 * Shows the captured document with a continue button; subclasses may put a form in
 * sns_form_placeholder in place of the preview.
 */
internal abstract class PreviewPhotoFragment<VM : SNSPreviewPhotoDocumentViewModel> :
    BaseFragment<SNSPreviewPhotoDocumentViewModel.ViewState, VM>() {

    override fun getLayoutId(): Int = R.layout.sns_fragment_preview_photo

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SNSToolbarView>(R.id.sns_toolbar)?.apply {
            setCloseButtonDrawable(DependencyHolder.iconHandler.onResolveIcon(context, SNSIconHandler.SNSCommonIcons.CLOSE.imageName))
            // closeScreen is open, so a subclass can replace the cancel that happens by default.
            setOnCloseButtonClickListener { closeScreen() }
        }
        continueButton()?.text = viewModel.getString("sns_previewPhoto_action_continue")
        continueButton()?.setOnClickListener { viewModel.onContinueClicked() }
    }

    override fun handleState(state: SNSPreviewPhotoDocumentViewModel.ViewState, savedInstanceState: Bundle?) {
        // The button stays disabled until isContentShown is true, so continue can't fire before
        // the preview is ready.
        continueButton()?.isEnabled = state.isContentShown
    }

    open fun closeScreen() {
        finish(FinishReason.Cancelled)
    }

    /**
     * These lookups return null before the view exists or after it is destroyed, so callers must
     * handle null.
     */
    fun previewContent(): View? = view?.findViewById(R.id.sns_preview_content)

    fun continueButton(): Button? = view?.findViewById(R.id.sns_button)

    fun updatePoweredByVisibility(isHidden: Boolean) {
        view?.findViewById<View>(R.id.sns_powered_by)?.isVisible = !isHidden
    }
}
