package com.ixrevan.sns

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import backend.SdkBackend
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.core.presentation.start
import com.ixrevan.sns.core.theme.SNSTheme
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Does the app's part for the SDK under Robolectric: launches it on [backend] from a host activity,
 * waits for the screens, taps and types as a user would, and reads what the app receives.
 */
class SdkDriver(val backend: SdkBackend, private val log: (String) -> Unit = {}) {

    // The host is an Activity, so start() uses startActivityForResult, which the shadow records.
    private val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private lateinit var controller: ActivityController<SNSAppActivity>
    // Throws until launch() has run.
    internal val activity: SNSAppActivity get() = controller.get()

    internal fun launch(theme: SNSTheme? = null, iconHandler: SNSIconHandler? = null): SNSAppActivity {
        start(host, backend.url, backend.applicantId, theme, iconHandler)
        // Builds the SDK activity from the intent start() sent, and runs it through create, start
        // and resume.
        controller = Robolectric.buildActivity(SNSAppActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup()
        return activity
    }

    /** Runs the main looper (its clock 100 ms a turn) until [condition] holds. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        // The timeout counts wall-clock time, while each turn moves the looper's clock by 100 ms.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            // Checked after the condition, so a condition met on the last turn still succeeds.
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what; screen: ${screen()}" }
            Thread.sleep(20)
        }
    }

    /** The result code the app receives once the flow has ended, else null. */
    fun result(): Int? = if (activity.isFinishing) shadowOf(activity).resultCode else null

    /** The dialog on top, if one shows. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    // While a dialog shows, every lookup, tap and input goes to it rather than to the activity.
    private fun root(): View = dialog()?.window?.decorView ?: activity.window.decorView

    /** Every shown view of [type] on the screen (the dialog on top, else the activity). */
    fun <V : View> views(type: Class<V>, root: View = root()): List<V> {
        // isShown is false if the view or any ancestor is hidden, so a hidden group removes its
        // whole subtree.
        if (!root.isShown) return emptyList()
        val own = if (type.isInstance(root)) listOf(type.cast(root)) else emptyList()
        // Depth-first in child order, so an input index follows layout order.
        return own + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(type, group.getChildAt(it)) } } ?: emptyList())
    }

    // Matches the whole text exactly; "Contract" does not match "Contract.pdf".
    fun hasText(text: String) = views(TextView::class.java).any { it.text.toString() == text }

    /** Taps the shown view whose text is [text]. */
    fun tap(text: String) {
        // The first match in layout order gets the tap when several views share the text.
        val view = views(TextView::class.java).firstOrNull { it.text.toString() == text } ?: error("No \"$text\" on ${screen()}")
        log("tap \"$text\"")
        view.performClick()
    }

    /** Types [text] into the [index]th shown input field. */
    fun type(text: String, index: Int = 0) {
        log("type \"$text\"")
        // Throws IndexOutOfBoundsException when fewer than index + 1 inputs are shown.
        views(EditText::class.java)[index].setText(text)
    }

    /** Taps the row showing [text] as a finger would: the nearest clickable view around the text. */
    fun tapRow(text: String) {
        var view: View = views(TextView::class.java).firstOrNull { it.text.toString() == text } ?: error("No \"$text\" on ${screen()}")
        // Climbs the parents until one is clickable; it fails on reaching a parent that is not a
        // View.
        while (!view.isClickable) view = view.parent as? View ?: error("Nothing to tap around \"$text\"")
        log("tap row \"$text\"")
        view.performClick()
    }

    /** Taps the [index]th shown input field, e.g. one that opens a picker. */
    fun tapInput(index: Int = 0) {
        log("tap input $index")
        views(EditText::class.java)[index].performClick()
    }

    /** The screen as the user sees it: each shown text, inputs in {}, tick boxes with [x] or [ ]. */
    fun screen(): String = views(TextView::class.java).filter { it.text.isNotEmpty() || it is EditText }.joinToString(" | ") {
        when (it) {
            is CompoundButton -> "[${if (it.isChecked) "x" else " "}] ${it.text}"
            is EditText -> "{${it.text}}"
            else -> it.text.toString()
        }
    }

    private var lastScreen = ""

    /** Prints the screen when it changed since the last call. */
    fun printScreen() {
        val now = screen()
        // Prints only on change, so repeated calls while waiting print each screen once.
        if (now != lastScreen) log("screen: $now")
        lastScreen = now
    }

    private var printedRequests = 0

    /** Prints the requests the backend got since the last call. */
    fun printRequests() {
        backend.requests.drop(printedRequests).forEach { log("backend got: $it") }
        // Remembers how many requests were printed, so the next call prints only newer ones.
        printedRequests = backend.requests.size
    }
}
