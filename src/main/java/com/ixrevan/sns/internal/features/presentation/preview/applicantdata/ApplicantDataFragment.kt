/*
 * Reuses PreviewPhotoFragment's screen for the applicant-data step. It hides the preview content
 * and puts a FormFragment named applicant_data into the form placeholder, and that form reads
 * ApplicantDataViewModel through FormHost. The document comes from the arguments set by
 * newInstance and supplies both idDocSetType and the view model's input.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.presentation.preview.photo.PreviewPhotoFragment

/**
 * Screen of the applicant-data step: its view model's form and Continue; closing it closes the flow.
 */
internal class ApplicantDataFragment : PreviewPhotoFragment<ApplicantDataViewModel>(), FormHost {

    companion object {
        private const val ARG_DOCUMENT = "ARGS_DOCUMENT"
        private const val FORM_NAME = "applicant_data"

        /**
         * The only path shown that sets the document argument the getters below rely on.
         */
        fun newInstance(document: Document): Fragment = ApplicantDataFragment().apply { arguments = bundleOf(ARG_DOCUMENT to document) }
    }

    /**
     * Read from the arguments on every access. It throws when the fragment was created without
     * newInstance, since the argument is then absent.
     */
    private val document: Document get() = BundleCompat.getParcelable(requireArguments(), ARG_DOCUMENT, Document::class.java)!!

    override val idDocSetType: String get() = document.type.value

    override val screen = Screen.ApplicantDataScreen

    override val viewModel: ApplicantDataViewModel by viewModels { ApplicantDataViewModelFactory(document, this, serviceLocator, arguments) }

    override fun getFormViewModel(): FormViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the form is shown on this step, so the inherited preview area is removed from the
        // layout.
        previewContent()?.visibility = View.GONE
        // After recreation the child fragment manager restores the form itself, and adding it
        // again would place a second form in the placeholder.
        if (savedInstanceState == null) {
            childFragmentManager.commit { replace(R.id.sns_form_placeholder, FormFragment.newInstance(FORM_NAME, idDocSetType)) }
        }
    }
}
