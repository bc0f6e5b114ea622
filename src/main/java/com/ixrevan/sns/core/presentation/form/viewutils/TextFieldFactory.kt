package com.ixrevan.sns.core.presentation.form.viewutils

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.widget.SNSApplicantDataFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormFieldRules
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule

/**
 * Factory for creating and managing text input fields
 */
internal object TextFieldFactory {
    
    /**
     * Creates a new text input field view
     * 
     * @param item The text form item configuration
     * @param context Android context
     * @param callback Form callback for value changes
     * @return Base field view
     */
    @JvmStatic
    fun createTextField(
        item: FormItem.TextFormItem,
        context: Context,
        callback: FormCallback?
    ): SNSApplicantDataBaseFieldView {
        return setupTextField(SNSApplicantDataFieldView(context), item, callback)
    }

    /**
     * Wires [item]'s length limit, input type, value callbacks and masks to [view], a new one or
     * one shown again; its watcher replaces the one set before.
     */
    @JvmStatic
    fun setupTextField(
        view: SNSApplicantDataFieldView,
        item: FormItem.TextFormItem,
        callback: FormCallback?
    ): SNSApplicantDataBaseFieldView {
        
        // Set max length filter if specified
        val rule = FormFieldRules.getValidationRule(item.tag)
        // Only a max-length rule limits typing; the length filter replaces any filters already set
        // on the edit text.
        if (rule is ValidationRule.MaxLengthRule) {
            view.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(rule.maxLength))
        }
        
        // Set input type
        view.editText.inputType = FormFieldRules.getInputType(item.tag)
        
        // Add text change listener
        view.textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // onValueEntered is called before onValueChanged here, the reverse of the text
                // area order, and not at all once the text is cleared.
                if (view.editText.length() > 0) {
                    callback?.onValueEntered(item)
                }
                callback?.onValueChanged(item, FormBinder.getViewValue(view, item))
            }
            
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No action needed
            }
        }
        
        // Set input masks if specified
        item.masks?.let { view.masks = it }
        
        return view
    }
}
