package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.nfc.NfcAdapter
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible

internal enum class NfcState { Enabled, Disabled, NotSupported }

/**
 * Device-side helpers of the SDK screens: NFC state, texts, keyboard, and fields to submit.
 */
internal object DeviceNfcChecker {

    fun getNfcState(context: Context): NfcState {
        val adapter = NfcAdapter.getDefaultAdapter(context) ?: return NfcState.NotSupported
        return if (adapter.isEnabled) NfcState.Enabled else NfcState.Disabled
    }

    /**
     * Shows [text] in [view]; the view is hidden while the text is empty.
     */
    fun applyText(view: TextView, text: CharSequence?) {
        view.text = text
        view.isVisible = !text.isNullOrEmpty()
    }

    /**
     * The HTML markup of [text] as styled text, without trailing blank lines.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toSpanned(text: String, context: Context): CharSequence? =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).trimEnd()

    fun showKeyboard(view: View) {
        view.requestFocus()
        ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Fields ready to submit: entries without a value are left out.
     */
    fun prepare(fields: Map<String, Any?>): Map<String, Any?> = fields.filterValues { it != null }
}
