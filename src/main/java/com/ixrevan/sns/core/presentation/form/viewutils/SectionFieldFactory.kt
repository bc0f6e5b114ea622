package com.ixrevan.sns.core.presentation.form.viewutils

import android.content.Context
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSectionView
import com.ixrevan.sns.internal.core.common.DeviceNfcChecker
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Factory for creating section header field views
 */
internal object SectionFieldFactory {
    
    /**
     * Creates a new section field view
     * 
     * @param item The section form item configuration
     * @param context Android context
     * @return Base field view with section styling
     */
    @JvmStatic
    fun createSectionField(item: FormItem.SectionFormItem, context: Context): SNSApplicantDataBaseFieldView {
        return setupSectionField(SNSApplicantDataSectionView(context), item, context)
    }

    /** Shows [item]'s description in [view], a new one or one shown again. */
    @JvmStatic
    fun setupSectionField(view: SNSApplicantDataSectionView, item: FormItem.SectionFormItem, context: Context): SNSApplicantDataBaseFieldView {
        // A null tag description leaves the section description null rather than resolving an
        // empty text.
        view.description = item.tag.description?.let { DeviceNfcChecker.toSpanned(it, context) }
        return view
    }
}
