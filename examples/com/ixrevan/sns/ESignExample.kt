/*
 * Drives the SDK through a single e-sign step under Robolectric and prints what happens. The
 * applicant is set up with one step and the e-sign data, then SdkDriver launches the SDK. Each
 * `step` waits on the main looper, then prints the backend requests made since the last print and
 * the screen if it changed. The walk goes like this: agree, tick every document box, open one
 * document in a viewer and check its saved copy, sign, enter a wrong code, enter the real one, and
 * read the result.
 */
package com.ixrevan.sns

import android.content.Intent
import android.widget.CheckBox
import backend.ESignBackend
import backend.SdkBackend
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.Agreement
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.Document
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.DocumentAgreement
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.Link
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.Page
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's start: the backend stand-in holds one applicant whose only step is e-sign; the app
 * launches the SDK on it, and this goes through the step as a user would, printing each screen,
 * each request the backend got and the result the app receives. Run it as the README says.
 */
@RunWith(RobolectricTestRunner::class)
class ESignExample {

    @Test
    fun signTheDocuments() {
        val backend = SdkBackend("applicant-1", listOf("esign"), mutableMapOf("id" to "applicant-1")).start()
        val esign = ESignBackend(
            backend, "+49 151 000000",
            listOf(Agreement("a1", "I agree to sign documents electronically.", listOf(Link("Terms of use", "https://example.com/terms")))),
            listOf(
                Document("d1", "Contract.pdf", 7, listOf(DocumentAgreement("c1", "I accept the contract", listOf(Page(1), Page(2))))),
                Document("d2", "Fees.pdf", 8, listOf(DocumentAgreement("f1", "I accept the fees", listOf(Page(1))))),
            ),
            "%PDF-1.4\n% a one-page contract\n".toByteArray(),
        )
        val driver = SdkDriver(backend) { println(it) }
        fun step(what: String, condition: () -> Boolean) {
            driver.waitUntil(what, condition = condition)
            driver.printRequests()
            driver.printScreen()
        }
        println("backend stand-in at ${backend.url}")
        driver.launch()
        step("the agreements") { driver.hasText("Continue") }
        driver.tap("Continue")
        step("the documents") { driver.views(CheckBox::class.java).isNotEmpty() }
        driver.views(CheckBox::class.java).forEach { println("tick \"${it.text}\""); it.performClick() }
        driver.tap("Contract")
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with nextStartedActivity.
        step("the document") { shadowOf(driver.activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val viewer = shadowOf(driver.activity).nextStartedActivity
        // The copy is looked for under the cache directory by the URI's last segment; File.length
        // gives 0 when no such file exists.
        val saved = File(driver.activity.cacheDir, "sns_documents/" + viewer.data!!.lastPathSegment)
        println("document opened: ${viewer.action} ${viewer.data} (${viewer.type}); saved ${saved.path}, ${saved.length()} bytes")
        driver.tap("Sign")
        // Both must hold: lastCode stays null until a code exists, and the code screen must be up
        // before anything is typed into it.
        step("the code screen") { esign.lastCode != null && driver.hasText("Confirm your signature") }
        // This types a wrong code of the right length: all 1s, or all 2s when the code itself is
        // all 1s; a code 4821 gets 1111, and a code 1111 gets 2222.
        driver.type("1".repeat(esign.lastCode!!.length).takeIf { it != esign.lastCode } ?: "2".repeat(esign.lastCode!!.length))
        step("the code refused") { driver.hasText("The code is not valid") }
        println("the phone got the code ${esign.lastCode}")
        driver.type(esign.lastCode!!)
        step("the result") { driver.result() != null }
        println("the app receives: result code ${driver.result()} (RESULT_OK is -1); steps: ${backend.steps}")
        backend.stop()
    }
}
