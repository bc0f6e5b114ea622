/*
 * Applicant-data fields where the value is chosen rather than typed: radio buttons, a drop-down
 * dialog, a country picker, a read-only list of countries, and checkboxes. Each builds its child
 * views in init on top of the shared base field. The radio and checkbox fields keep the option
 * object in each child's tag, so reading the selection means reading back the tags of checked
 * children. Setting value looks up the matching entry in items, so items must be set before value.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.children
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.core.widget.SNSBodyTextView
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.core.widget.SNSTextInputEditText
import com.ixrevan.sns.core.widget.SNSTextInputLayout
import com.ixrevan.sns.core.widget.findActivity
import com.ixrevan.sns.core.widget.showText
import com.ixrevan.sns.databinding.CountryFieldBinding
import com.ixrevan.sns.internal.features.data.model.common.FieldTag
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.features.presentation.country.picker.CountryPicker

/** One radio button per item; the field's [value] is the key of the checked item. */
internal class SNSApplicantDataRadioGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {

    override val labelView = SNSSubtitle1TextView(context)
    private val group = RadioGroup(context)

    var items: List<FieldTag.Input.Options.SelectedOption> = emptyList()
        set(value) {
            field = value
            // Replacing items rebuilds every button, and any check is lost with the old buttons.
            group.removeAllViews()
            value.forEach { option ->
                group.addView(AppCompatRadioButton(context).apply {
                    // Each button needs a fresh id, because RadioGroup's check and
                    // checkedRadioButtonId work by id.
                    id = View.generateViewId()
                    text = option.title
                    // The option object travels in the tag, and selectedItem reads it back from
                    // the checked button.
                    tag = option
                })
            }
        }

    /** Gets the key of each item checked, by the user or by code. */
    var onSelectionChanged: (String) -> Unit = {}
    /**
     * The id last passed on. It starts at NO_ID, so the first real check is reported.
     */
    private var reportedId = View.NO_ID

    var selectedItem: FieldTag.Input.Options.SelectedOption?
        get() = group.findViewById<View>(group.checkedRadioButtonId)?.tag as? FieldTag.Input.Options.SelectedOption
        set(value) {
            // Matches by tag equality, so an equal option from another list also matches. No
            // match, or null, clears the check.
            group.children.firstOrNull { it.tag == value }?.let { group.check(it.id) } ?: group.clearCheck()
        }

    override var value: String?
        get() = selectedItem?.key
        set(value) {
            // A key that is not in items clears the selection instead of keeping the old one.
            selectedItem = items.firstOrNull { it.key == value }
        }

    init {
        addView(labelView)
        addView(group)
        // RadioGroup may report one check more than once; each change is passed on once.
        group.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == reportedId) return@setOnCheckedChangeListener
            reportedId = checkedId
            // A clear leaves no selected item, so it updates reportedId but calls nothing.
            selectedItem?.let { onSelectionChanged(it.key) }
        }
    }
}

/** A drop-down: a tap lists the items' titles and the picked one is shown. */
internal class SNSApplicantDataSelectionFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {

    override val labelView = SNSSubtitle1TextView(context)
    override val editText = SNSTextInputEditText(context).apply {
        // Not focusable, so a tap opens the dialog instead of the keyboard.
        isFocusable = false
        setOnClickListener { pickItem() }
    }
    override val exampleView = SNSSubtitle2TextView(context)

    var items: List<FieldTag.Input.Options.SelectedOption> = emptyList()

    /** Gets the item the user picks. */
    var onSelectedCallback: (FieldTag.Input.Options.SelectedOption) -> Unit = {}

    var selectedItem: FieldTag.Input.Options.SelectedOption? = null
        set(value) {
            field = value
            // Shows the title, so the value getter inherited from the base class returns the
            // title, not the key.
            editText.setText(value?.title)
        }

    init {
        addView(labelView)
        addView(SNSTextInputLayout(context).also { it.addView(editText) })
        addView(exampleView)
    }

    private fun pickItem() {
        val dialog = SNSAlertDialogBuilder(context)
            .setItems(items.map { it.title }.toTypedArray()) { _, which ->
                items[which].let {
                    // The selection is set before the callback runs, so the callback already sees
                    // the new title shown.
                    selectedItem = it
                    onSelectedCallback(it)
                }
            }
            .create()
        SNSAlertDialogBuilder.showWithTheme(dialog)
    }
}

/** One country picked from [items]; the field's [value] is the country's name. */
internal class SNSApplicantDataSelectionCountryFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {

    /**
     * Inflates the layout into this view. The label, example and editor below all come from that
     * layout.
     */
    private val binding = CountryFieldBinding.inflate(LayoutInflater.from(context), this)
    override val labelView = binding.label
    override val exampleView = binding.example
    override val editText = binding.editor

    var items: List<CountryItem> = emptyList()

    /** Gets the country the user picks. */
    var onCountrySelectedCallback: (CountryItem) -> Unit = {}

    var selectedCountry: CountryItem? = null
        /**
         * The setter is private, so code selects a country only through value or the picker. Each
         * set updates both the text and the layout's country.
         */
        private set(value) {
            field = value
            editText.setText(value?.name)
            binding.editorLayout.country = value
        }

    override var value: String?
        get() = selectedCountry?.name
        set(value) {
            // Names are matched exactly, and an unknown name clears the country.
            selectedCountry = items.firstOrNull { it.name == value }
        }

    init {
        editText.isFocusable = false
        editText.setOnClickListener {
            // Needs a FragmentActivity in the context chain; without one the tap does nothing.
            val activity = context.findActivity() ?: return@setOnClickListener
            CountryPicker.showCountryPicker(activity, items, object : CountryPicker.CountryItemListener {
                override fun onItemSelected(item: CountryItem) {
                    selectedCountry = item
                    onCountrySelectedCallback(item)
                }
            })
        }
    }
}

/** Shows the chosen countries' names. */
internal class SNSApplicantDataMultipleCountrySelectionFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {

    override val labelView = SNSSubtitle1TextView(context)
    private val names = SNSBodyTextView(context)

    var selectedCountries: List<CountryItem> = emptyList()
        set(value) {
            field = value
            // Joins the names with ", ". An empty list gives empty text, which hides the view.
            names.showText(value.joinToString { it.name })
        }

    init {
        addView(labelView)
        addView(names)
    }
}

/** One checkbox per option of [items]; the checked ones are [selectedItems]. */
internal class SNSApplicantDataMutilselectFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {

    override val labelView = SNSSubtitle1TextView(context)
    private val boxes = LinearLayout(context).apply { orientation = VERTICAL }

    /** Called on each tick or untick, by the user or by code. */
    var onSelectionChanged: () -> Unit = {}

    var items: List<FieldTag.OtherFieldTag.Options.SelectedOption> = emptyList()
        set(value) {
            field = value
            boxes.removeAllViews()
            value.forEach { option ->
                boxes.addView(AppCompatCheckBox(context).apply {
                    text = option.title
                    tag = option
                    // Fires on every box change, including each box that the selectedItems setter
                    // flips, so one assignment can call this several times.
                    setOnCheckedChangeListener { _, _ -> onSelectionChanged() }
                })
            }
        }

    var selectedItems: List<FieldTag.OtherFieldTag.Options.SelectedOption>
        get() = boxes.children.filter { (it as CheckBox).isChecked }.map { it.tag as FieldTag.OtherFieldTag.Options.SelectedOption }.toList()
        set(value) {
            // Uses tag equality. Boxes whose option is not in value are unchecked.
            boxes.children.forEach { (it as CheckBox).isChecked = it.tag in value }
        }

    init {
        addView(labelView)
        addView(boxes)
    }
}
