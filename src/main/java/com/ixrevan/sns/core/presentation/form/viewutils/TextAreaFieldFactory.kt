package com.ixrevan.sns.core.presentation.form.viewutils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.ixrevan.sns.core.presentation.form.FormBinder
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTextAreaFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Factory for creating and managing text area fields
 */
internal object TextAreaFieldFactory {
    
    /**
     * Creates a new text area field view
     * 
     * @param item The text area form item configuration
     * @param context Android context
     * @param callback Form callback for value changes
     * @return Base field view
     */
    @JvmStatic
    fun createTextAreaField(
        item: FormItem.TextAreaFormItem,
        context: Context,
        callback: FormCallback?
    ): SNSApplicantDataBaseFieldView {
        return setupTextAreaField(SNSApplicantDataTextAreaFieldView(context), item, callback)
    }

    /**
     * Wires [item]'s value callbacks to [view], a new one or one shown again; its watcher
     * replaces the one set before.
     */
    @JvmStatic
    fun setupTextAreaField(
        view: SNSApplicantDataTextAreaFieldView,
        item: FormItem.TextAreaFormItem,
        callback: FormCallback?
    ): SNSApplicantDataBaseFieldView {
        
        // Add text change listener
        view.textWatcher = object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // The value is reported on every edit, including when the text becomes empty;
                // onValueEntered fires only while some text remains.
                callback?.onValueChanged(item, FormBinder.getViewValue(view, item))
                if (view.editText.length() > 0) {
                    callback?.onValueEntered(item)
                }
            }
            
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed
            }
            
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // No action needed
            }
        }
        
        return view
    }
}
