package com.ixrevan.sns.core.presentation.form.viewutils

import android.content.Context
import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.FieldTag
import com.ixrevan.sns.internal.features.data.model.common.FieldTag.Input.Options.SelectedOption

/**
 * Factory for creating and managing dropdown selection fields
 */
internal object SelectionFieldFactory {
    
    /**
     * Creates a new selection (dropdown) field view
     * 
     * @param item The selection form item configuration
     * @param context Android context
     * @param callback Form callback for value changes
     * @return Base field view
     */
    @JvmStatic
    fun createSelectionField(
        item: FormItem.SelectionFormItem,
        context: Context,
        callback: FormCallback?
    ): SNSApplicantDataBaseFieldView {
        return setupSelectionField(SNSApplicantDataSelectionFieldView(context), item, callback)
    }

    /**
     * Wires [item]'s options and selection callback to [view], a new one or one shown again.
     */
    @JvmStatic
    fun setupSelectionField(
        view: SNSApplicantDataSelectionFieldView,
        item: FormItem.SelectionFormItem,
        callback: FormCallback?
    ): SNSApplicantDataBaseFieldView {
        
        // Convert options to SelectedOption objects
        view.items = item.tag.selectedOptions()
        
        // Listen for selection changes
        view.onSelectedCallback = {
            callback?.onValueChanged(item, FormBinder.getViewValue(view, item))
        }
        
        return view
    }
    
    /**
     * Sets the selected item by matching its key
     * 
     * @param view The selection field view
     * @param aValue The key or value to select
     */
    @JvmStatic
    fun setSelectedItemByValue(view: SNSApplicantDataSelectionFieldView, aValue: String?) {
        // A value with no matching key, or a null value, clears the selection instead of keeping
        // the previous one.
        view.selectedItem = view.items.firstOrNull {
            it.key == aValue
        }
    }
}

/**
 * The tag's options as selectable items, shared by dropdowns and radio groups; a missing key or
 * title is the option's index.
 */
internal fun FieldTag.selectedOptions(): List<SelectedOption> = options?.mapIndexed { index, option ->
    SelectedOption(
        key = option.key ?: index.toString(),
        title = option.title ?: index.toString(),
        extra = option.extra
    )
}.orEmpty()
