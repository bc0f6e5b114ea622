/*
 * Tests the MRTD and EID steps against device classes driven from the test: NfcField.arrive
 * presents a PassportChip, and EidReader.insert presents an EidCard. Each test launches one step
 * through launch, which also makes NFC present and switched on in the shadowed system. It then
 * drives the screens by their visible text and checks the activity result and what NfcBackend or
 * the applicant received. Two more tests cover the dialog shown while NFC is off and
 * ThumbnailLoader keeping the bitmaps of two files apart.
 */
package com.ixrevan.sns

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.nfc.NfcAdapter
import android.os.Looper
import android.widget.ImageView
import backend.NfcBackend
import backend.SdkBackend
import com.ixrevan.sns.internal.core.presentation.util.ThumbnailLoader
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdStepSettings
import device.EidCard
import device.EidReader
import device.NfcField
import device.PassportChip
import java.io.File
import java.util.Base64
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class NfcStepsTest {
    /**
     * The step settings carry this seed too, so a chip made with another seed is refused.
     */
    private val seed = "T22000129364081253103"
    /**
     * DG1 and DG2 are both listed in the step settings; the first test expects them sent
     * Base64-encoded in map order.
     */
    private val files = mapOf("DG1" to "P<D<<DOE<<JANE".toByteArray(), "DG2" to byteArrayOf(1, 2, 3))
    /**
     * The first PIN equals the six-digit PIN the EID test types.
     */
    private val card = EidCard(mapOf("firstName" to "Jane", "lastName" to "Doe", "documentNumber" to "T22000129"), "123456", "654321")
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: SdkBackend
    private lateinit var nfc: NfcBackend

    /**
     * Each test needs its own step, so backend and nfc are lateinit and built here instead of at
     * construction.
     */
    private fun launch(step: String, optional: Boolean = false): SdkDriver {
        backend = SdkBackend("applicant-1", listOf(step), mutableMapOf("id" to "applicant-1")).start()
        // The image id, country and document type set here come back in mrtdInfos.
        nfc = NfcBackend(backend, "MRTD", MrtdStepSettings("PASSPORT", "DEU", "731", seed, listOf("DG1", "DG2"), optional, 2))
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        ShadowChoreographer.setPaused(true) // frames at their vsync, so the looping instruction animation lets the looper idle
        return SdkDriver(backend).apply { launch() }
    }

    @After
    fun stop() {
        // The thumbnail test never launches, so there may be no backend to stop.
        if (::backend.isInitialized) backend.stop()
    }

    private fun SdkDriver.waitFor(text: String) = waitUntil(text) { hasText(text) }

    /**
     * Waiting for the text first makes the tap happen only once it is on screen.
     */
    private fun SdkDriver.press(text: String) {
        waitFor(text)
        tap(text)
    }

    /**
     * Starts the read and waits until the step is ready for a chip, before any chip is presented.
     */
    private fun SdkDriver.waitForChip() {
        press("Start")
        waitFor("Waiting for the chip")
    }

    private fun SdkDriver.finishes() {
        waitUntil("the result") { result() != null }
        assertEquals(Activity.RESULT_OK, result())
    }

    @Test
    fun mrtdStepReadsTheChipAndSendsItsFiles() {
        val sdk = launch("MRTD")
        sdk.waitForChip()
        assertTrue(NfcField.arrive(PassportChip(seed, files)))
        sdk.finishes()
        val info = nfc.mrtdInfos.single()
        assertEquals(listOf("731", "DEU", "PASSPORT"), listOf(info.imageId, info.country, info.idDocType))
        assertEquals(files.values.map { Base64.getEncoder().encodeToString(it) }, info.data)
    }

    @Test
    fun eidStepReadsTheCardWithThePinAndSendsItsFields() {
        val sdk = launch("EID")
        sdk.press("Agree and continue")
        sdk.press("6-digit PIN")
        sdk.waitFor("Enter your 6-digit PIN")
        sdk.type("123456")
        sdk.tap("Continue")
        sdk.waitFor("Hold the card to your phone")
        assertTrue(EidReader.insert(card))
        sdk.waitFor("Your ID card has been read")
        sdk.press("Continue")
        sdk.finishes()
        assertEquals(mapOf("firstName" to "Jane", "lastName" to "Doe"), backend.applicant["fixedInfo"])
    }

    @Test
    fun optionalMrtdStepOffersSkipAfterTheFailedAttempts() {
        val sdk = launch("MRTD", optional = true)
        sdk.waitForChip()
        // A chip with another seed is refused, and Skip is not offered after this first failure.
        NfcField.arrive(PassportChip("another", files))
        sdk.waitUntil("a failed read") { sdk.screen().contains("refused the access key") }
        assertFalse(sdk.hasText("Skip"))
        // The right seed but no DG2: after this second failed read Skip appears, and skipping
        // sends no data.
        NfcField.arrive(PassportChip(seed, mapOf("DG1" to files.getValue("DG1"))))
        sdk.press("Skip")
        sdk.finishes()
        assertEquals(emptyList<String>(), nfc.mrtdInfos.single().data)
    }

    @Test
    fun fiveDigitChoiceReadsWithTheTransportPin() {
        val sdk = launch("EID")
        sdk.press("Agree and continue")
        sdk.press("5-digit transport PIN")
        sdk.waitFor("Enter your 5-digit PIN")
        // Six digits are typed but the field keeps five, shown as {12345}.
        sdk.type("123456")
        assertTrue(sdk.screen().contains("{12345}"))
        sdk.tap("Continue")
        sdk.waitFor("Hold the card to your phone")
        // This card's first PIN is 12345, matching the five kept digits.
        EidReader.insert(EidCard(mapOf("firstName" to "Jane"), "12345", "654321"))
        sdk.waitFor("Your ID card has been read")
    }

    @Test
    fun nfcSwitchedOffShowsTheDialogUntilItIsOnAgain() {
        val sdk = launch("MRTD")
        sdk.waitFor("Start")
        // Broadcasts an adapter state change with the action and extra that NfcStateReceiver
        // reads.
        fun sendNfcState(state: Int) = app.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, state))
        sendNfcState(NfcAdapter.STATE_OFF)
        sdk.waitFor("Turn NFC on to read the chip")
        sendNfcState(NfcAdapter.STATE_ON)
        sdk.waitUntil("the dialog to close") { sdk.dialog() == null }
        assertNull(sdk.dialog())
    }

    @Test
    fun thumbnailLoaderKeepsTheSamePageOfTwoFilesApart() {
        val loader = ThumbnailLoader(MainScope())
        val bitmaps = listOf(3, 5).map { size ->
            val file = File(app.cacheDir, "page$size.png")
            file.outputStream().use { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Both loads pass the same other arguments and differ only in the file, so the two
            // bitmaps must still differ.
            val view = ImageView(app).also { loader.load(it, file, 100, 0) }
            val end = System.currentTimeMillis() + 10_000
            // The drawable arrives asynchronously; the loop runs pending main-looper tasks and
            // sleeps briefly, for at most ten seconds.
            while (view.drawable == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            (view.drawable as BitmapDrawable).bitmap
        }
        assertNotSame(bitmaps[0], bitmaps[1])
    }
}
