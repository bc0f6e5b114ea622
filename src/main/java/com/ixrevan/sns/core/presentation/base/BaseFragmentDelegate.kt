package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.core.analytics.AnalyticsDelegate
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.AppListener
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.presentation.result.FinishResult
import com.ixrevan.sns.internal.log.LogTags

/**
 * Fragment side of an SDK screen that does not depend on its state: layout, analytics, the host
 * activity, results for a requesting fragment, and finishing.
 */
internal abstract class BaseFragmentDelegate<S, VM : ViewModel> : Fragment() {

    companion object {
        private const val ARG_REQUEST_KEY = "arg_request_key"
        /**
         * finishWithResult writes this into the result bundle. getResultType reads 0 when the key
         * is missing.
         */
        private const val KEY_RESULT_TYPE = "result_key_type"

        /** Type of a result sent with [finishWithResult]. */
        fun getResultType(bundle: Bundle): Int = bundle.getInt(KEY_RESULT_TYPE)
    }

    abstract val screen: Screen

    abstract val idDocSetType: String?

    open val logTag: String get() = javaClass.simpleName

    /**
     * This works only while the fragment is attached to an SNSBaseActivity; otherwise
     * requireActivity or the cast throws.
     */
    protected val serviceLocator: ServiceLocator
        get() = (requireActivity() as SNSBaseActivity).serviceLocator

    /**
     * Passed as lambdas so screen and idDocSetType are read later. During this base class's
     * construction, a subclass's overriding properties are not yet initialised.
     */
    val analyticsDelegate = AnalyticsDelegate({ screen }, { idDocSetType })

    abstract fun getLayoutId(): Int

    open fun getOpenPayload(): Map<String, Any> = emptyMap()

    open fun getClosePayload(): Map<String, Any> = emptyMap()

    /** The host app's listener, when the activity is one. */
    fun getAppListener(): AppListener? = activity as? AppListener

    /** Returns false to keep the screen open for [finishReason]. */
    open fun onFinishCalled(finishReason: FinishReason): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsDelegate.onScreenShown(payload = getOpenPayload())
    }

    /** Results of this fragment go to the fragment listening on [requestKey]. */
    fun forResult(requestKey: String): Fragment = apply {
        // Keeps any arguments already set and only adds the request key.
        arguments = (arguments ?: Bundle()).apply { putString(ARG_REQUEST_KEY, requestKey) }
    }

    fun finish(reason: FinishReason = FinishReason.Finished(), result: FinishResult? = null) {
        // onFinishCalled can veto closing. finishWithResult does not ask it.
        if (!onFinishCalled(reason)) return
        close(reason, result)
    }

    protected fun finishWithResult(resultType: Int, data: Bundle?) {
        // Without a request key no result is sent, but the screen still closes. The result type is
        // written into data itself, or into a new bundle when data is null.
        arguments?.getString(ARG_REQUEST_KEY)?.let { key ->
            parentFragmentManager.setFragmentResult(key, (data ?: Bundle()).apply { putInt(KEY_RESULT_TYPE, resultType) })
        }
        close(FinishReason.Finished(), null)
    }

    /** A screen on a back stack is popped; any other finishes the flow in the host. */
    private fun close(reason: FinishReason, result: FinishResult?) {
        LogTags.i(logTag, "Screen closed $screen ${getClosePayload()}")
        // Pops the top entry of the parent's back stack, whichever screen that is.
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            // A detached fragment has no host to finish. A host that is not an SNSBaseActivity is
            // simply finished, and the reason and result are dropped.
            val host = activity ?: return
            (host as? SNSBaseActivity)?.onFinish(reason, result) ?: host.finish()
        }
    }
}
