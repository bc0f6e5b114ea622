/*
 * Hosts the exit survey in a bare FrameLayout and drives it from ExitSurveyViewModel.
 * onViewCreated collects the state flow returned by prepare and uses ScreenBinder to switch
 * between the survey layout, which embeds a FormFragment, and a plain thanks text. A parallel
 * collector finishes the activity on every event. The same view model serves the child form
 * through FormHost, and button clicks go back to it as intents.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.SNSBaseActivity
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.core.widget.SNSH2TextView
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.util.ScreenBinder
import com.ixrevan.sns.internal.features.presentation.exitsurvey.ExitSurveyViewModel.ExitSurveyIntent
import com.ixrevan.sns.internal.features.presentation.exitsurvey.ExitSurveyViewModel.ExitSurveyState
import kotlinx.coroutines.launch

/**
 * The exit survey, shown when the user closes the flow before its end: the options as a form with
 * Continue and Skip, then the thanks text. Any event of the view model (its finish, or an error)
 * ends the flow.
 */
internal class ExitSurveyFragment : Fragment(), FormHost {

    /**
     * Casts the host activity, so this fragment only works inside an SNSBaseActivity; any other
     * host throws ClassCastException on first access.
     */
    private val serviceLocator get() = (requireActivity() as SNSBaseActivity).serviceLocator

    /**
     * The factory receives the fragment's arguments, and since viewModels is lazy the service
     * locator is only read once the fragment is attached.
     */
    private val viewModel: ExitSurveyViewModel by viewModels { ExitSurveyViewModelFactory(this, serviceLocator, arguments) }

    override fun getFormViewModel(): FormViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val screens = ScreenBinder<ExitSurveyState>(view as ViewGroup)
        // The view parameters carry the texts fetched at view creation.
        val params = BaseViewModel.ViewParams(serviceLocator.dynamicRepository.fetch().strings)
        viewLifecycleOwner.lifecycleScope.launch {
            // The events run in their own child coroutine so they are collected alongside the
            // state flow. Both stop when the view's lifecycle scope is cancelled.
            launch { viewModel.events.collect { requireActivity().finish() } }
            viewModel.prepare(params).collect { state ->
                when (state) {
                    is ExitSurveyState.Showing -> screens.bind(state, ::survey, ::addForm) { survey ->
                        survey.root.requireViewById<TextView>(R.id.sns_primary_button).apply {
                            // Label and enabled flag come from each new Showing state, so the
                            // button follows the view model on every emission.
                            text = state.continueText
                            isEnabled = state.buttonEnabled
                        }
                        survey.root.requireViewById<TextView>(R.id.sns_secondary_button).text = state.skipText
                    }
                    is ExitSurveyState.Success -> screens.bind(state, ::thanks) { (it.root as TextView).text = state.successText }
                }
            }
        }
    }

    private fun survey(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // Inflated with attachToRoot false and then added by hand, so the view enters the parent
        // exactly once and the returned root is the layout itself.
        val root = inflater.inflate(R.layout.sns_fragment_exit_survey, parent, false).also(parent::addView)
        // ViewBinding is satisfied by a lambda that returns the root, without any generated
        // binding class.
        return ViewBinding { root }
    }

    private fun thanks(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // The thanks screen is a single heading text view whose text the Success branch sets.
        val root = SNSH2TextView(parent.context).also(parent::addView)
        return ViewBinding { root }
    }

    /**
     * Wires the primary button to Continue and the secondary button to Skip, then embeds the form.
     */
    private fun addForm(survey: ViewBinding) {
        survey.root.requireViewById<View>(R.id.sns_primary_button).setOnClickListener { viewModel.handleIntent(ExitSurveyIntent.Continue) }
        survey.root.requireViewById<View>(R.id.sns_secondary_button).setOnClickListener { viewModel.handleIntent(ExitSurveyIntent.Skip) }
        // Skips adding the form when the placeholder already holds a fragment, for example one
        // restored after recreation, so two forms are never stacked.
        if (childFragmentManager.findFragmentById(R.id.sns_form_placeholder) == null) {
            // commitNow attaches the child synchronously, so the form exists before this method
            // returns.
            childFragmentManager.commitNow { replace(R.id.sns_form_placeholder, FormFragment.newInstance(FORM_NAME, null)) }
        }
    }

    private companion object {
        /**
         * The name FormFragment.newInstance receives for this screen's form.
         */
        const val FORM_NAME = "exit_survey"
    }
}
