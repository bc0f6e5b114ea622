package com.ixrevan.sns

import backend.PoaBackend
import backend.SdkBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Plays the app and its user for an applicant whose pending step is proof of address: the SDK
 * starts on the backend stand-in, the user tries Continue with the required country empty, picks
 * a country in the picker by searching, types the state and continues. Prints each screen, each
 * request the backend got and the result the app receives. Run it as the README says.
 */
@RunWith(RobolectricTestRunner::class)
class ProofOfAddressExample {

    @Test
    fun run() {
        // The applicant's only step is proof of address; once it is sent, the flow ends.
        val backend = SdkBackend("applicant-poa", listOf(PoaBackend.STEP), mutableMapOf("id" to "applicant-poa", "email" to "anna@example.com")).start()
        PoaBackend(
            backend,
            countries = mapOf("DEU" to "Germany", "FRA" to "France", "ESP" to "Spain", "GEO" to "Georgia"),
            nestedFields = mapOf("DEU" to mapOf("BY" to "Bavaria", "BE" to "Berlin"), "ESP" to mapOf("CT" to "Catalonia")),
        )
        val driver = SdkDriver(backend) { println(it) }
        // Prints the screen, then the requests received since the last call.
        fun show() = driver.printScreen().also { driver.printRequests() }
        try {
            driver.launch()
            driver.waitUntil("the preview") { driver.hasText("Continue") }
            show()
            driver.tap("Continue")
            driver.waitUntil("the form") { driver.hasText("State or province") }
            show()
            // Continue with the required country empty should show the message rather than send
            // anything.
            driver.tap("Continue")
            driver.waitUntil("the message") { driver.hasText("This field is required") }
            println("message shown: This field is required")
            show()
            // Input 0 is the country; tapping it opens the picker dialog.
            driver.tapInput(0)
            driver.waitUntil("the country picker") { driver.dialog() != null && driver.hasText("Germany") }
            show()
            // Views are looked up in the dialog while it shows, so this types into the picker's
            // search. "ge" keeps Germany and Georgia and drops France.
            driver.type("ge")
            driver.waitUntil("the search") { !driver.hasText("France") }
            show()
            // Tapping the text alone may do nothing; the row around it takes the click.
            driver.tapRow("Germany")
            driver.waitUntil("the picker to close") { driver.dialog() == null }
            show()
            // With the picker closed, input 1 is the state field.
            driver.type("Bavaria", 1)
            show()
            driver.tap("Continue")
            driver.waitUntil("the result") { driver.result() != null }
            show()
            // Keeps the body of the last PATCH request. For example, `PATCH /x {"a":1}` gives
            // `"a":1}` after " {", and the leading brace is put back.
            println("PATCH body the stand-in got: " + backend.requests.last { it.startsWith("PATCH") }.substringAfter(" {").let { "{$it" })
            println("result the app receives: " + if (driver.result() == android.app.Activity.RESULT_OK) "RESULT_OK" else "RESULT_CANCELED")
        } finally {
            backend.stop()
        }
    }
}
