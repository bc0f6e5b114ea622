/*
 * Non-input rows of the applicant-data form: a title, a subtitle, a description, a section header
 * and a spacer. Each reuses the base field, so it is set through setLabel, link clicks and title
 * icons, and the label view does all the showing.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.widget.SNSBodyTextView
import com.ixrevan.sns.core.widget.SNSH1TextView
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView
import com.ixrevan.sns.core.widget.showText
import com.ixrevan.sns.databinding.ApplicantDataSectionBinding

/** The form's title; its label is the text. */
internal class SNSApplicantDataTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {
    /**
     * Created and added in the initializer, so the label is the only child.
     */
    override val labelView = SNSH1TextView(context).also { addView(it) }
}

internal class SNSApplicantDataSubtitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {
    override val labelView = SNSSubtitle1TextView(context).also { addView(it) }
}

internal class SNSApplicantDataDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {
    override val labelView = SNSBodyTextView(context).also { addView(it) }
}

/** A section header: its label and a description under it. */
internal class SNSApplicantDataSectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {

    private val binding = ApplicantDataSectionBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Both the label and the description come from the inflated section layout.
     */
    override val labelView = binding.label

    /**
     * Null or empty text hides the description through showText.
     */
    var description: CharSequence?
        get() = binding.description.text
        set(value) = binding.description.showText(value)
}

/** Blank space between fields. */
internal class SNSIndentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {
    /**
     * With no label, setLabel and the other label setters do nothing.
     */
    override val labelView: TextView? = null

    init {
        // The height comes only from this minimum, since no children are added.
        minimumHeight = resources.getDimensionPixelSize(R.dimen.sns_margin_medium)
    }
}
