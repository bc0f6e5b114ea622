/*
 * Keeps a fragment informed of whether device NFC is on and manages a blocking dialog around that
 * state. Declaring it as a delegated property captures the fragment in provideDelegate;
 * attachLifecycleObserver must then be called so the observer registers an NFC state receiver on
 * start, rechecks state on resume and unregisters on stop. Both the receiver and the resume check
 * feed one callback, which dismisses the current dialog when NFC is on and always forwards the
 * state to onNfcEnabledChange.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ixrevan.sns.core.presentation.base.BaseFragmentDelegate
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.core.common.DeviceNfcChecker
import com.ixrevan.sns.internal.core.common.NfcState
import com.ixrevan.sns.internal.log.LogTags
import com.ixrevan.sns.internal.nfc.NfcStateReceiver

import kotlin.reflect.KProperty

internal class NfcController(
    private val logTag: String,
    private val onNfcEnabledChange: (isEnabled: Boolean) -> Unit
) {

    /**
     * Null until provideDelegate runs, so every method that dereferences it with !! throws if
     * called earlier.
     */
    private var fragment: BaseFragmentDelegate<*, *>? = null

    // Binds the controller to the fragment that declares it as a delegated property.
    operator fun provideDelegate(
        thisRef: BaseFragmentDelegate<*, *>,
        property: KProperty<*>
    ): NfcController {
        fragment = thisRef
        return this
    }

    operator fun getValue(thisRef: BaseFragmentDelegate<*, *>, property: KProperty<*>): NfcController = this

    private val lifecycleObserver = object : DefaultLifecycleObserver {

        // Lazy so the fragment is read only at the first onStart, after delegation; using the
        // application context means the same context registers and unregisters the receiver.
        private val context: Context by lazy { fragment!!.requireContext().applicationContext }

        override fun onStart(owner: LifecycleOwner) {
            try {
                ContextCompat.registerReceiver(
                    context,
                    nfcReceiver,
                    NfcStateReceiver.NfcStateCallback.createIntentFilter(),
                    ContextCompat.RECEIVER_EXPORTED
                )
            } catch (e: Throwable) {
                LogTags.getLogger(logTag).e("SDK", "Receiver registering error", e)
            }
        }

        override fun onResume(owner: LifecycleOwner) {
            // Rechecks here because the state may have changed while paused, for example after
            // returning from the screen opened by openNfcSettings.
            dialogCallback(isNfcEnabled())
        }

        override fun onStop(owner: LifecycleOwner) {
            try {
                // Errors here, such as when registration in onStart had failed, are logged and not
                // rethrown.
                context.unregisterReceiver(nfcReceiver)
            } catch (e: Throwable) {
                LogTags.getLogger(logTag).e("SDK", "Receiver unregistering error", e)
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
        }
    }

    fun attachLifecycleObserver() {
        fragment!!.lifecycle.addObserver(lifecycleObserver)
    }

    private val nfcReceiver: BroadcastReceiver = NfcStateReceiver(object : NfcStateReceiver.NfcStateCallback {
        override fun onNfcDisabled() {
            dialogCallback(false)
        }

        override fun onNfcEnabled() {
            dialogCallback(true)
        }
    })

    private var dialog: AlertDialog? = null

    /**
     * A disabled state leaves any dialog open; the caller reacts through onNfcEnabledChange.
     */
    private val dialogCallback: (isEnabled: Boolean) -> Unit = { isEnabled ->
        if (isEnabled) dialog?.dismiss()
        onNfcEnabledChange(isEnabled)
    }

    fun isNfcEnabled(): Boolean {
        return DeviceNfcChecker.getNfcState(fragment!!.requireContext()) == NfcState.Enabled
    }

    fun openNfcSettings() {
        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
        // Required because the activity is started from an application context rather than an
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        fragment!!.requireActivity().applicationContext?.startActivity(intent)
    }

    fun showDialog(withBuilder: (SNSAlertDialogBuilder) -> AlertDialog.Builder) {
        // Dismisses any earlier dialog so only one is held and shown at a time.
        dialog?.dismiss()
        dialog = SNSAlertDialogBuilder(fragment!!.requireActivity()).apply {
            // Not cancelable by the user, so it stays until code dismisses it, such as when NFC
            // turns on.
            setCancelable(false)
        }.let(withBuilder).create()
        SNSAlertDialogBuilder.showWithTheme(dialog!!)
    }
}
