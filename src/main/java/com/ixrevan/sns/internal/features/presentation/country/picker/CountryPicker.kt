/*
 * Opens a country picker dialog, either single-choice or multi-choice with preselected countries,
 * and passes the listener through to it. Both methods need a FragmentActivity context and share
 * one fragment tag, so at most one picker of either kind is open at a time.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ixrevan.sns.internal.features.presentation.country.CountryItem

internal object CountryPicker {

    /**
     * onDismiss has an empty default, so implementers only need to handle a selection.
     */
    interface CountryItemListener {
        fun onItemSelected(item: CountryItem)
        fun onDismiss() {}
    }

    interface CountryItemsListener {
        fun onItemsSelected(items: List<CountryItem>)
        fun onDismiss() {}
    }

    fun showCountryPicker(context: Context, items: List<CountryItem>, callback: CountryItemListener) {
        (context as? FragmentActivity)?.supportFragmentManager?.run {
            // A dialog already registered under this tag blocks a second one. A context that is
            // not a FragmentActivity shows nothing.
            if (findFragmentByTag(CountryPickerDialog.TAG) != null) {
                return
            }

            CountryPickerDialog.createSingleDialog(
                items = items,
                callback = callback
            ).show(this, CountryPickerDialog.TAG)
        }
    }

    fun showCountryPickerWithSelection(context: Context, items: List<CountryItem>, preselectedItems: Set<CountryItem>, callback: CountryItemsListener) {
        (context as? FragmentActivity)?.supportFragmentManager?.run {
            if (findFragmentByTag(CountryPickerDialog.TAG) != null) {
                return
            }

            CountryPickerDialog.createMultiDialog(
                items = items,
                preselectedItems = preselectedItems,
                callback = callback
            ).show(this, CountryPickerDialog.TAG)
        }
    }
}
