/*
 * Starts the SDK and runs its steps one screen at a time. start puts the theme and icon handler
 * into shared holders and sends an intent with the backend URL and applicant id. The activity
 * builds its ServiceLocator from those extras, loads the applicant's steps and shows the screen of
 * the first one not completed. Each step screen reports back through the AppListener callbacks: a
 * finished or successful step makes the activity load the steps again, and anything else sets a
 * cancelled result and shows the exit survey. When no screen is left to show, the flow ends with
 * RESULT_OK.
 */
package com.ixrevan.sns.core.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSDefaultIconHandler
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.BaseViewModel.Companion.toAppError
import com.ixrevan.sns.core.presentation.base.SNSBaseActivity
import com.ixrevan.sns.core.presentation.helper.ThemeMetricHelper
import com.ixrevan.sns.core.theme.SNSTheme
import com.ixrevan.sns.databinding.ActivityAppBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.AppListener
import com.ixrevan.sns.internal.core.common.DependencyHolder
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.presentation.error.showError
import com.ixrevan.sns.internal.features.presentation.esign.ESignFragment
import com.ixrevan.sns.internal.features.presentation.esign.ESignViewModel
import com.ixrevan.sns.internal.features.presentation.exitsurvey.ExitSurveyFragment
import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.ApplicantDataFragment
import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.ApplicantDataViewModel
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.EidMainFragment
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.EidMainViewModel
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdViewModel
import com.ixrevan.sns.internal.features.presentation.preview.photo.poa.ProofOfAddressFragment
import com.ixrevan.sns.internal.features.presentation.result.FinishResult
import com.ixrevan.sns.internal.log.LogTags
import java.io.File
import kotlinx.coroutines.launch

/**
 * Launches the SDK for [applicantId] against the backend at [baseUrl] (ending in "/"); the app
 * gets RESULT_OK when every step is done, RESULT_CANCELED when the user closes the flow.
 */
fun start(
    context: Context,
    baseUrl: String,
    applicantId: String,
    theme: SNSTheme? = null,
    iconHandler: SNSIconHandler? = null,
) {
    ThemeMetricHelper.setTheme(theme)
    // Without a handler of the app's own, icons come from the SDK's bundled drawables.
    DependencyHolder.iconHandler = iconHandler ?: SNSDefaultIconHandler
    val intent = Intent(context, SNSAppActivity::class.java)
        .putExtra(SNSAppActivity.EXTRA_URL, baseUrl)
        .putExtra(SNSAppActivity.EXTRA_APPLICANT_ID, applicantId)
    // Android needs a new task to start an activity from a context that is not an activity; only
    // an activity start can return a result, so other callers get none.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (context is Activity) context.startActivityForResult(intent, 0) else context.startActivity(intent)
}

/**
 * The SDK's start: opens the screen of the applicant's first pending verification step, the next
 * one when it finishes, and ends the flow when none is left.
 */
internal class SNSAppActivity : SNSBaseActivity(), AppListener {

    companion object {
        const val EXTRA_URL = "sns_base_url"
        const val EXTRA_APPLICANT_ID = "sns_applicant_id"
        private const val TAG = "SNSAppActivity"
    }

    /**
     * It is lazy, so the extras are read only once the intent exists; a missing extra throws here.
     */
    override val serviceLocator: ServiceLocator by lazy {
        ServiceLocator(
            this,
            ServiceLocator.Environment(intent.getStringExtra(EXTRA_URL)!!, intent.getStringExtra(EXTRA_APPLICANT_ID)!!)
        )
    }

    private lateinit var binding: ActivityAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the restored fragment is already the current step, so the steps are not
        // loaded again.
        if (savedInstanceState == null) showNextStep()
    }

    /** Asks the backend for the steps and shows the first one not completed yet. */
    private fun showNextStep() {
        onLoading(true)
        lifecycleScope.launch {
            val steps = runCatching { serviceLocator.applicantRepository.getVerificationSteps() }
                .onFailure { LogTags.i(TAG, "Verification steps not loaded: $it") }
            onLoading(false)
            // On failure the error screen offers this same method as its retry, and its other way
            // out cancels the flow into the exit survey.
            steps.onFailure { return@launch showError(this@SNSAppActivity, serviceLocator, it.toAppError(null), ::showNextStep) { onFinish(FinishReason.Cancelled, null) } }
            // Steps [APPLICANT_DATA COMPLETED, esign PENDING] give esign; if every step is
            // COMPLETED, or the list is empty, type is null.
            val type = steps.getOrThrow().firstOrNull { it.status != "COMPLETED" }?.idDocSetType
            val screen = type?.let { stepScreen(Document(DocumentType(it))) }
            LogTags.i(TAG, "Next step: $type")
            // screen is also null when the first pending type has no screen below, which ends the
            // flow with RESULT_OK as well.
            if (screen == null) {
                setResult(RESULT_OK)
                finish()
            } else {
                supportFragmentManager.commit { replace(R.id.sns_container, screen) }
            }
        }
    }

    private fun stepScreen(document: Document): Fragment? = when (document.type.value) {
        ESignViewModel.ESIGN_TYPE -> ESignFragment.newInstance(document)
        "PROOF_OF_RESIDENCE" -> ProofOfAddressFragment.newInstance(document)
        ApplicantDataViewModel.APPLICANT_DATA_TYPE -> ApplicantDataFragment.newInstance(document)
        MrtdViewModel.MRTD_TYPE -> MrtdFragment.newInstance(document)
        EidMainViewModel.EID_TYPE -> EidMainFragment.newInstance(document)
        else -> null
    }

    /**
     * A done step is not tracked here: the steps are fetched again, so the backend's statuses pick
     * the next screen.
     */
    override fun onFinish(reason: FinishReason, result: FinishResult?) {
        LogTags.i(TAG, "Step finished: $reason $result")
        if (reason is FinishReason.Finished || reason is FinishReason.VerificationSuccess) {
            showNextStep()
        } else {
            // This is set now, before the survey shows, so cancelled is what the app gets unless a
            // later setResult replaces it.
            setResult(RESULT_CANCELED)
            supportFragmentManager.commit { replace(R.id.sns_container, ExitSurveyFragment()) }
        }
    }

    override fun onAction(file: File, actionId: Int, idDocSetType: String?, screen: Screen, payload: Map<String, Any?>) {
        // The authority must match a FileProvider the app declares, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, "$packageName.sns.files", file)
        // The read grant lets the viewer open the content URI.
        view(Intent(Intent.ACTION_VIEW).setDataAndType(uri, contentResolver.getType(uri)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    override fun onLoading(isLoading: Boolean) {
        binding.progress.isVisible = isLoading
    }

    override fun onLinkClick(url: String) {
        view(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** A device without a viewer for it leaves the flow where it is. */
    private fun view(intent: Intent) {
        // ActivityNotFoundException, thrown when no app handles the intent, is caught here along
        // with anything else and only logged.
        runCatching { startActivity(intent) }.onFailure { LogTags.i(TAG, "No viewer for ${intent.data}: $it") }
    }
}
