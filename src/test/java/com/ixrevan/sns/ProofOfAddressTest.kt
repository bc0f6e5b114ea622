/*
 * Covers the proof-of-address step and the form parts behind it. The UI tests launch the SDK
 * against a local test backend that serves Germany and France, with Bavaria as a state of Germany.
 * The other tests build rules, views and the geo submitter directly. What reached the backend is
 * read from its recorded PATCH requests, which carry the address as country and state codes.
 */
package com.ixrevan.sns

import android.app.Activity
import android.text.InputType
import android.view.ContextThemeWrapper
import backend.PoaBackend
import backend.SdkBackend
import com.ixrevan.sns.core.data.listener.SNSDefaultIconHandler
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.presentation.form.isValid
import com.ixrevan.sns.core.presentation.form.viewutils.PhoneFieldFactory
import com.ixrevan.sns.core.presentation.form.viewadapter.MultiCountryViewHolder
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView
import com.ixrevan.sns.core.widget.autocompletePhone.PhoneMask
import com.ixrevan.sns.internal.core.common.DependencyHolder
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.form.model.error
import com.ixrevan.sns.internal.core.presentation.util.inputType
import com.ixrevan.sns.internal.core.presentation.util.validate
import com.ixrevan.sns.internal.core.presentation.util.validationMessage
import com.ixrevan.sns.internal.features.data.model.common.FieldName
import com.ixrevan.sns.internal.features.data.model.common.FieldTag
import com.ixrevan.sns.internal.features.data.model.common.FormField
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule
import com.ixrevan.sns.internal.features.domain.geo.GeoFieldsSubmitter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField as RemoteFormField

@RunWith(RobolectricTestRunner::class)
class ProofOfAddressTest {

    private val backend = SdkBackend("poa-1", listOf(PoaBackend.STEP), mutableMapOf("id" to "poa-1")).start()
    private val countries = mapOf("DEU" to "Germany", "FRA" to "France")

    init {
        // The instance is not kept; constructing it sets up the countries and states on the
        // backend.
        PoaBackend(backend, countries, mapOf("DEU" to mapOf("BY" to "Bavaria")))
    }

    @After
    fun stop() = backend.stop()

    /**
     * Recorded request lines begin with their method and include the JSON body the tests search.
     */
    private fun patches() = backend.requests.filter { it.startsWith("PATCH") }

    @Test
    fun addressFromTheStart() {
        val driver = SdkDriver(backend).apply { launch() }
        driver.waitUntil("the preview") { driver.hasText("Continue") }
        driver.tap("Continue")
        driver.waitUntil("the form") { driver.hasText("State or province") }
        // Continue with nothing filled in stays on the form and shows the required message right
        // away.
        driver.tap("Continue")
        assertTrue(driver.hasText("This field is required"))
        // Opens the country picker; typing ger filters the list until France is gone.
        driver.tapInput()
        driver.waitUntil("the picker") { driver.dialog() != null }
        driver.type("ger")
        driver.waitUntil("the search") { !driver.hasText("France") }
        driver.tapRow("Germany")
        driver.waitUntil("the picker to close") { driver.dialog() == null }
        // Input 1 is the state field, filled with the name Bavaria.
        driver.type("Bavaria", 1)
        // Nothing is sent while the form is filled in; the one PATCH comes with Continue.
        assertTrue(patches().isEmpty())
        driver.tap("Continue")
        driver.waitUntil("the result") { driver.result() != null }
        assertEquals(Activity.RESULT_OK, driver.result())
        // The state name Bavaria goes out as its code BY, with DEU both as the country and inside
        // the address.
        assertTrue(patches().single(), patches().single().contains(""""country":"DEU","addresses":[{"country":"DEU","state":"BY"}]"""))
    }

    @Test
    fun validationRules() {
        // Parses a format string into a rule and checks one input against it.
        fun valid(format: String, input: String) = ValidationRule.parse(format).validate(input)
        assertTrue(valid("name", "Anna-Lena O'Neil") && valid("text", "12 Main St."))
        assertTrue(valid("email", "anna@example.com") && !valid("email", "Anna"))
        // Each must fail: four letters exceed a maximum of three, 6 lies outside 1..5, and the
        // lowercase b falls outside [A-Z]+.
        assertFalse(valid("maxLength:3", "abcd") || valid("count:1..5", "6") || valid("pattern:[A-Z]+", "Ab"))
        val strings = mapOf("sns_quiestionnaire_field_isRequired" to "required", "sns_quiestionnaire_field_isNotValid" to "not valid")
        // A single space with required set gives the required message; 12a when not required gives
        // the not-valid one.
        assertEquals("required", ValidationRule.parse("digits").validationMessage(strings, " ", true))
        assertEquals("not valid", ValidationRule.parse("digits").validationMessage(strings, "12a", false))
        // A required remote field with no value is REQUIRED; an optional one has no error.
        assertEquals(FieldError.REQUIRED, error(RemoteFormField(isRequired = true), null))
        assertEquals(null, error(RemoteFormField(), null))
        // The mask keeps only the class bits, so the email input type must fall in the text class.
        assertEquals(InputType.TYPE_CLASS_TEXT, ValidationRule.parse("email").inputType()!! and InputType.TYPE_MASK_CLASS)
    }

    @Test
    fun requiredFilesAndStoredPhoneBind() {
        val themed = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SNS)
        val filesItem = FormItem.MultiFileItem(RemoteFormField(id = "bills", isRequired = true), "s")
        // One attachment makes the required multi-file field valid; the bare view with none fails.
        val attached = SNSApplicantDataFileFieldView(themed).apply { this.files = listOf(SNSApplicantDataFileFieldView.Attachment("f1", "bill.pdf", null, null)) }
        assertTrue(attached.isValid(filesItem))
        assertFalse(SNSApplicantDataFileFieldView(themed).isValid(filesItem))
        // The last argument is FRA, yet the stored +49151000000 matches the 49 prefix of the DEU
        // mask and the view ends on DEU.
        val phone = FormItem.PhoneFormItem(RemoteFormField(id = "phone"), "s", FieldTag(), countries, mapOf("DEU" to PhoneMask("49", "### ###"), "FRA" to PhoneMask("33", "### ###")), "FRA")
        DependencyHolder.iconHandler = SNSDefaultIconHandler
        val view = SNSApplicantDataPhoneFieldView(themed)
        PhoneFieldFactory.applyPhoneValue(view, phone, object : FormValueProvider {
            // Only this phone item has a stored value.
            override fun value(item: FormItem): String? = "+49151000000".takeIf { item == phone }
            override fun values(item: FormItem): List<String>? = null
        })
        assertEquals("DEU", view.phoneInputLayout.country?.code)
    }

    @Test
    fun countryByCodeOrNameResolvesItsState() {
        // Builds the repositories straight against the test backend, with no screens involved.
        val locator = ServiceLocator(RuntimeEnvironment.getApplication(), ServiceLocator.Environment(backend.url, backend.applicantId))
        val submitter = GeoFieldsSubmitter(locator.applicantRepository, locator.commonRepository, locator.dynamicRepository)
        // Once by the code DEU and once by the name Germany; each run must send DEU with state BY,
        // which gives two matching PATCHes.
        for (country in listOf("DEU", "Germany")) runBlocking {
            submitter.submitFields(listOf(FormField(FormField.Descriptor(FieldName.Country), country), FormField(FormField.Descriptor(FieldName.StateOrProvince), "Bavaria"))).getOrThrow()
        }
        assertEquals(2, patches().count { it.contains(""""addresses":[{"country":"DEU","state":"BY"}]""") })
    }

    @Test
    fun multiCountryConfirm() {
        // The SDK is launched so driver.activity can host the view and its picker.
        val driver = SdkDriver(backend).apply { launch() }
        driver.waitUntil("the preview") { driver.hasText("Continue") }
        var reported: List<String>? = null
        val callback = object : FormCallback {
            override fun onValueChanged(field: FormItem, value: String) {}
            override fun onValuesChanged(field: FormItem, values: List<String>) { reported = values }
            override fun onItemClicked(item: FormItem) {}
            override fun onItemFocused(item: FormItem) {}
            override fun onItemCleared(item: FormItem) {}
            override fun onItemRefreshed(item: FormItem) {}
        }
        val stored = object : FormValueProvider {
            override fun value(item: FormItem): String? = null
            // DEU counts as already chosen, so the picker opens on Select 1.
            override fun values(item: FormItem) = listOf("DEU")
        }
        val view = SNSApplicantDataMultipleCountrySelectionFieldView(driver.activity)
        MultiCountryViewHolder(view, callback, stored).bind(FormItem.CountrySelectItem(RemoteFormField(id = "citizenship"), "s", countries), 1)
        view.performClick()
        driver.waitUntil("the picker") { driver.hasText("Select 1") }
        // Adding France raises the count to Select 2; confirming reports both codes in order and
        // shows both names.
        driver.tapRow("France")
        driver.waitUntil("the count") { driver.hasText("Select 2") }
        driver.tap("Select 2")
        driver.waitUntil("the picker to close") { driver.dialog() == null }
        assertEquals(listOf("DEU", "FRA"), reported)
        assertEquals(listOf("Germany", "France"), view.selectedCountries.map { it.name })
    }
}
