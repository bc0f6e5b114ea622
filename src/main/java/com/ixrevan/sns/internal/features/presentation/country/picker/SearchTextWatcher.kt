package com.ixrevan.sns.internal.features.presentation.country.picker

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.ixrevan.sns.core.widget.SNSTextInputLayout

/**
 * Filters the country list by the text typed in [layout], which gets a button to clear it.
 */
internal class SearchTextWatcher(
    private val adapter: CountryAdapter,
    layout: SNSTextInputLayout,
) : TextWatcher {

    init {
        // The clear icon empties the text, which resets the filter through afterTextChanged.
        layout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Runs on every change, including an empty text; the adapter's filter works
        // asynchronously.
        adapter.filter.filter(s)
    }
}
