/*
 * Runs the e-sign step end to end against a local test backend. toCodeScreen goes through the
 * agreements and the document checkboxes to the code screen, where ESignBackend keeps the code it
 * sent in lastCode. Each test goes on from there with the right code, a wrong code or a resend,
 * then checks the activity result and the backend's step state or requests.
 */
package com.ixrevan.sns

import android.app.Activity
import android.widget.CheckBox
import backend.ESignBackend
import backend.SdkBackend
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.Agreement
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.Document
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.DocumentAgreement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ESignStartTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own started backend, which stop
     * shuts down again.
     */
    private val backend = SdkBackend("applicant-1", listOf("esign"), mutableMapOf("id" to "applicant-1")).start()
    /**
     * A one-second resend timeout lets the resend test reach Resend code without a long wait.
     */
    private val esign = ESignBackend(
        backend, "+49 151 000000",
        listOf(Agreement("a1", "I agree to sign electronically.")),
        listOf(Document("d1", "Contract.pdf", 7, listOf(DocumentAgreement("c1", "I accept the contract"), DocumentAgreement("c2", "I accept the fees")))),
        "%PDF-1.4".toByteArray(),
        codeLength = 8,
        resendTimeoutSec = 1,
    )
    private val driver = SdkDriver(backend)

    @After
    fun stop() = backend.stop()

    /** Agreements, every document agreement ticked, Sign: the code screen with a code "sent". */
    private fun toCodeScreen() {
        driver.launch()
        driver.waitUntil("the agreements") { driver.hasText("Continue") && driver.views(android.widget.Button::class.java).any { it.isEnabled } }
        driver.tap("Continue")
        driver.waitUntil("the documents") { driver.views(CheckBox::class.java).size == 2 }
        driver.views(CheckBox::class.java).forEach { it.performClick() }
        driver.tap("Sign")
        // Both the recorded code and the screen title are awaited, so lastCode is set before a
        // test reads it.
        driver.waitUntil("the code screen") { esign.lastCode != null && driver.hasText("Confirm your signature") }
    }

    @Test
    fun signsTheDocumentsWithTheCodeSentAndTheAppGetsOk() {
        toCodeScreen()
        driver.type(esign.lastCode!!)
        driver.waitUntil("the result") { driver.result() != null }
        assertEquals(Activity.RESULT_OK, driver.result())
        assertEquals("COMPLETED", backend.steps.single().status)
    }

    @Test
    fun aWrongCodeIsRefusedAndTheStepStaysPending() {
        toCodeScreen()
        // Maps each digit d to 9 minus d, so 12345678 becomes 87654321 and no digit matches the
        // sent code.
        driver.type(esign.lastCode!!.map { '0' + ('9' - it) }.joinToString(""))
        driver.waitUntil("the error") { driver.hasText("The code is not valid") }
        assertFalse(backend.isCompleted("esign"))
        assertNull(driver.result())
    }

    @Test
    fun resendRequestsANewCode() {
        toCodeScreen()
        val first = esign.lastCode
        driver.waitUntil("resend") { driver.hasText("Resend code") }
        driver.tap("Resend code")
        // A second request to the code endpoint shows the resend went out before the two codes are
        // compared.
        driver.waitUntil("a second code") { backend.requests.count { it.contains("/esign/request") } == 2 }
        assertNotEquals(first, esign.lastCode)
    }
}
