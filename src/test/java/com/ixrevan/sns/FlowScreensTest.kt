/*
 * Runs the applicant data form through the SDK against a local test backend. A first name is
 * already stored in fixedInfo, and three fields are served: required first and last names and an
 * optional nine-digit tax number. The tests cover submitting, leaving through the exit survey, a
 * failed load with a retry, and the form refusing empty or badly formatted input without sending a
 * PATCH.
 */
package com.ixrevan.sns

import android.app.Activity
import backend.ApplicantDataBackend
import backend.SdkBackend
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class FlowScreensTest {
    private val backend = SdkBackend("a1", listOf("APPLICANT_DATA"), mutableMapOf("id" to "a1", "fixedInfo" to mapOf("firstName" to "Anna"))).start()
    private val driver = SdkDriver(backend)

    init {
        val fields = listOf(
            FormField(id = "firstName", title = "First name", isRequired = true),
            FormField(id = "lastName", title = "Last name", isRequired = true),
            FormField(id = "tin", title = "Tax number", format = "pattern:[0-9]{9}"),
        )
        // The instance is not kept; constructing it is what sets up the form for the step on the
        // backend.
        ApplicantDataBackend(backend, "APPLICANT_DATA", fields, mapOf("DEU" to "Germany"), emptyMap())
    }

    @After
    fun stop() = backend.stop()

    private fun launchToForm() {
        driver.launch()
        driver.waitUntil("the form") { driver.hasText("Your details") }
    }

    @Test
    fun applicantDataIsSubmitted() {
        launchToForm()
        // Input 1 is the last name and input 2 the tax number; the first name shows the stored
        // Anna.
        driver.type("Lee", 1)
        driver.type("123456789", 2)
        driver.tap("Continue")
        driver.waitUntil("the result") { driver.result() != null }
        assertEquals(Activity.RESULT_OK, driver.result())
        assertEquals(mapOf("firstName" to "Anna", "lastName" to "Lee", "tin" to "123456789"), backend.applicant["fixedInfo"])
    }

    @Test
    fun closingShowsTheExitSurveyAndCancels() {
        launchToForm()
        driver.activity.onBackPressedDispatcher.onBackPressed()
        driver.waitUntil("the survey") { driver.hasText("Why are you leaving?") }
        driver.tap("I will finish later")
        driver.tap("Continue")
        driver.waitUntil("the thanks") { driver.hasText("Thank you for your feedback") }
        driver.waitUntil("the result") { driver.result() != null }
        assertEquals(Activity.RESULT_CANCELED, driver.result())
    }

    @Test
    fun networkErrorIsShownAndRetried() {
        // With the backend down the first load fails; starting it again lets Try again reach the
        // form.
        backend.stop()
        driver.launch()
        driver.waitUntil("the error") { driver.hasText("No connection") }
        backend.start()
        driver.tap("Try again")
        driver.waitUntil("the form") { driver.hasText("Your details") }
    }

    @Test
    fun requiredAndFormattedFieldsAreRefused() {
        launchToForm()
        // The last name stays empty and 12ab fails the nine-digit pattern, so both messages show.
        driver.type("12ab", 2)
        driver.tap("Continue")
        driver.waitUntil("the messages") { driver.hasText("This field is required") && driver.hasText("The value is not valid") }
        assertTrue(backend.requests.none { it.startsWith("PATCH") })
    }
}
