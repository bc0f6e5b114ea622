/*
 * Turns NFC adapter state broadcasts into callback calls; register the receiver with the filter
 * from createIntentFilter.
 */
package com.ixrevan.sns.internal.nfc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter

/**
 * Reports the NFC adapter being switched on or off.
 */
internal class NfcStateReceiver(private val callback: NfcStateCallback) : BroadcastReceiver() {

    interface NfcStateCallback {
        fun onNfcDisabled()
        fun onNfcEnabled()

        companion object {
            fun createIntentFilter() = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are dropped.
        if (intent.action != NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) return
        // A missing state extra counts as STATE_OFF; the turning-on and turning-off states match
        // no branch and are ignored.
        when (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
            NfcAdapter.STATE_ON -> callback.onNfcEnabled()
            NfcAdapter.STATE_OFF -> callback.onNfcDisabled()
        }
    }
}
