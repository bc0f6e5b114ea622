package com.ixrevan.sns.core.presentation.form.viewutils

import android.content.Context
import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataRadioGroupView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Factory for creating and managing radio group fields
 */
internal object RadioGroupFieldFactory {
    
    /**
     * Creates a new radio group field view
     * 
     * @param item The radio form item configuration
     * @param context Android context
     * @param callback Form callback for value changes
     * @return Base field view
     */
    @JvmStatic
    fun createRadioGroupField(
        item: FormItem.RadioFormItem,
        context: Context,
        callback: FormCallback?
    ): SNSApplicantDataBaseFieldView {
        return setupRadioGroupField(SNSApplicantDataRadioGroupView(context), item, callback)
    }

    /**
     * Wires [item]'s options and selection callback to [view], a new one or one shown again.
     */
    @JvmStatic
    fun setupRadioGroupField(
        view: SNSApplicantDataRadioGroupView,
        item: FormItem.RadioFormItem,
        callback: FormCallback?
    ): SNSApplicantDataBaseFieldView {
        
        // Convert options to SelectedOption objects
        view.items = item.tag.selectedOptions()
        
        // Listen for selection changes
        view.onSelectionChanged = { selectedValue: String ->
            if (FormBinder.shouldNotify(view, item)) {
                callback?.onValueChanged(item, selectedValue)
            }
        }
        
        return view
    }
    
    /**
     * Sets the selected item by matching its key
     * 
     * @param view The radio group view
     * @param aValue The key or value to select
     */
    @JvmStatic
    fun setSelectedItemByValue(view: SNSApplicantDataRadioGroupView, aValue: String?) {
        // Both a null value and an unknown key leave the group with no selection.
        view.selectedItem = view.items.firstOrNull {
            it.key == aValue
        }
    }
}
