/*
 * Runs one applicant through two SDK launches, to show the flow's side screens as well as its
 * steps. The backend gets an applicant-data form and e-sign data, then is left stopped, so the
 * first launch hits the error screen. Restarting it and tapping Try again loads the steps, and a
 * back press then leads to the exit survey and a cancelled result. The second launch reuses the
 * same driver, so only requests made since then are printed. It goes through the form, where an
 * empty required field is refused first, and then the signing.
 */
package com.ixrevan.sns

import android.widget.CheckBox
import backend.ApplicantDataBackend
import backend.ESignBackend
import backend.SdkBackend
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.Agreement
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.Document
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.DocumentAgreement
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse.Page
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * One applicant with an applicant-data step and an e-sign step on the backend stand-in. The app
 * launches the SDK twice: first with the stand-in stopped (the error screen, then try again once it
 * is back) and the user closing the flow early (the exit survey); then the user goes through
 * applicant data (one required field left empty first) and e-sign. Each screen, each request the
 * backend got and each result the app receives are printed. Run it as the README says.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class FlowScreensExample {

    @Test
    fun run() {
        // This is not started here; the applicant's fixedInfo already holds a first name and a
        // country, and it is printed after the form to show what it holds by then.
        val backend = SdkBackend(
            "applicant-1", listOf("APPLICANT_DATA", "esign"),
            mutableMapOf("id" to "applicant-1", "fixedInfo" to mapOf("firstName" to "Anna", "country" to "DEU")),
        )
        // There are five fields, the first three required; the country codes map to names, and DEU
        // also has states.
        ApplicantDataBackend(
            backend, "APPLICANT_DATA",
            listOf(
                FormField(id = "firstName", title = "First name", isRequired = true),
                FormField(id = "lastName", title = "Last name", isRequired = true),
                FormField(id = "country", title = "Country", isRequired = true),
                FormField(id = "state", title = "State"),
                FormField(id = "gender", title = "Gender"),
            ),
            mapOf("DEU" to "Germany", "FRA" to "France"),
            mapOf("DEU" to mapOf("BY" to "Bavaria", "BE" to "Berlin")),
        )
        val esign = ESignBackend(
            backend, "+49 151 000000", listOf(Agreement("a1", "I agree to sign documents electronically.", emptyList())),
            listOf(Document("d1", "Contract.pdf", 7, listOf(DocumentAgreement("c1", "I accept the contract", listOf(Page(1)))))),
            "%PDF-1.4\n% a one-page contract\n".toByteArray(),
        )
        // It is started and stopped at once, so the first launch below gets no answer from the
        // backend.
        backend.start()
        println("backend stand-in at ${backend.url}; it is stopped now")
        backend.stop()

        val driver = SdkDriver(backend) { println(it) }
        fun step(what: String, condition: () -> Boolean) {
            driver.waitUntil(what, condition = condition)
            driver.printRequests()
            driver.printScreen()
        }
        driver.launch()
        step("the error screen") { driver.hasText("No connection") }
        backend.start()
        println("the stand-in is back")
        // Try again is the retry the error screen was given, which loads the steps anew now that
        // the backend answers.
        driver.tap("Try again")
        step("applicant data") { driver.hasText("Your details") }
        println("the user closes the flow (back)")
        driver.activity.onBackPressedDispatcher.onBackPressed()
        step("the exit survey") { driver.hasText("Why are you leaving?") }
        driver.tap("I will finish later")
        driver.printScreen()
        driver.tap("Continue")
        step("the thanks") { driver.hasText("Thank you for your feedback") }
        // RESULT_CANCELED was set when the flow was cancelled, before the survey showed, so it is
        // what the app gets once the activity finishes.
        step("the result") { driver.result() != null }
        println("the app receives: result code ${driver.result()} (RESULT_CANCELED is 0)")

        println("the app launches the SDK again")
        driver.launch()
        step("applicant data") { driver.hasText("Your details") }
        driver.tap("Continue")
        step("the message") { driver.hasText("This field is required") }
        // Index 1 is the second shown input, counted in view-tree order.
        driver.type("Lee", 1)
        driver.tap("Continue")
        step("the agreements") { driver.hasText("Agreements") }
        println("applicant's fixed info on the stand-in: ${backend.applicant["fixedInfo"]}")
        driver.tap("Continue")
        step("the documents") { driver.views(CheckBox::class.java).isNotEmpty() }
        driver.views(CheckBox::class.java).forEach { println("tick \"${it.text}\""); it.performClick() }
        driver.tap("Sign")
        step("the code screen") { esign.lastCode != null && driver.hasText("Confirm your signature") }
        println("the phone got the code ${esign.lastCode}")
        driver.type(esign.lastCode!!)
        step("the result") { driver.result() != null }
        println("the app receives: result code ${driver.result()} (RESULT_OK is -1); steps: ${backend.steps.map { "${it.idDocSetType} ${it.status}" }}")
        backend.stop()
    }
}
