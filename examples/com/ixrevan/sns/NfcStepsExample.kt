package com.ixrevan.sns

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import backend.NfcBackend
import backend.SdkBackend
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdStepSettings
import device.EidCard
import device.EidReader
import device.NfcField
import device.PassportChip
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Plays the app and the user for an applicant with an MRTD step and an eID step, on the backend,
 * passport chip and eID card stand-ins: a passport whose chip refuses the step's seed first, then
 * the right one; a wrong PIN first, then the CAN and the right PIN. Prints each screen, the
 * requests the backend got and the result the app receives. Run it as the README says.
 */
@RunWith(RobolectricTestRunner::class)
class NfcStepsExample {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Without the NFC feature, NfcAdapter.getDefaultAdapter gives null and the adapter below
        // cannot be enabled.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        ShadowChoreographer.setPaused(true) // frames at their vsync, so the looping instruction animation lets the looper idle

        // The step settings and the right chip share this seed; a chip given any other seed
        // refuses it.
        val seed = "T22000129364081253103"
        val files = mapOf("DG1" to "P<D<<DOE<<JANE<<<<".toByteArray(), "DG2" to "face image".toByteArray())
        val backend = SdkBackend("applicant-7", listOf("MRTD", "EID"), mutableMapOf("id" to "applicant-7")).start()
        val nfc = NfcBackend(backend, "MRTD", MrtdStepSettings("PASSPORT", "DEU", "731", seed, listOf("DG1", "DG2"), true, 2))
        // The example types 111111 first, then 271828 as the CAN and 314159 as the PIN.
        val card = EidCard(mapOf("firstName" to "Jane", "lastName" to "Doe", "dob" to "1984-08-12", "documentNumber" to "T22000129"), "314159", "271828")
        val sdk = SdkDriver(backend) { println(it) }

        /** Waits for [text], printing each screen on the way and the requests since the last wait. */
        fun waitFor(text: String) {
            // Printing inside the condition shows every screen passed while waiting, not only the
            // last.
            sdk.waitUntil(text) { sdk.printScreen(); sdk.screen().contains(text) }
            sdk.printRequests()
        }

        try {
            sdk.launch()
            waitFor("Start")
            sdk.tap("Start")
            waitFor("Waiting for the chip")
            println("device: a passport whose chip the step's seed does not open is held to the phone")
            // This chip's seed differs from the step's, so the read should fail with "could not be
            // read".
            NfcField.arrive(PassportChip("X99999999999999999999", files))
            waitFor("could not be read")
            println("device: the applicant's passport is held to the phone")
            NfcField.arrive(PassportChip(seed, files))
            waitFor("Agree and continue")
            // Each data entry is cut to 12 characters so the line stays short.
            println("MRTD info the backend stored: ${nfc.mrtdInfos.map { it.copy(data = it.data.map { d -> d.take(12) + "…" }) }}")

            sdk.tap("How is my data used?")
            waitFor("Back")
            sdk.tap("Back")
            waitFor("Agree and continue")
            sdk.tap("Agree and continue")
            waitFor("Which PIN do I have?")
            sdk.tap("6-digit PIN")
            waitFor("Enter your 6-digit PIN")
            // A wrong PIN; the read fails and offers "Try again".
            sdk.type("111111")
            sdk.tap("Continue")
            waitFor("Hold the card to your phone")
            println("device: the eID card is put on the reader")
            EidReader.insert(card)
            waitFor("Try again")
            sdk.tap("Try again")
            waitFor("Enter your 6-digit PIN")
            // After the failed try the screen has two inputs: index 0 takes the CAN and index 1
            // the PIN.
            sdk.type("271828", 0)
            sdk.type("314159", 1)
            sdk.tap("Continue")
            waitFor("Hold the card to your phone")
            println("device: the eID card is put on the reader")
            EidReader.insert(card)
            waitFor("Your ID card has been read")
            sdk.tap("Continue")
            // No text marks the end, so this waits for the result directly and prints no screens
            // on the way.
            sdk.waitUntil("the result") { sdk.result() != null }
            sdk.printRequests()
            println("applicant's fixed info on the backend: ${backend.applicant["fixedInfo"]}")
            println("result the app received: ${if (sdk.result() == android.app.Activity.RESULT_OK) "RESULT_OK" else "RESULT_CANCELED"}")
        } finally {
            backend.stop()
        }
    }
}
