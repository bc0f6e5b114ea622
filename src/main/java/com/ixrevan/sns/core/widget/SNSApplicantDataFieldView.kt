package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.doAfterTextChanged
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView

/**
 * A one-line text field. With [masks] set, the text is laid into the first mask that can hold all
 * its letters and digits (see [applyMask]); text too long for every mask stays as typed.
 */
internal class SNSApplicantDataFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSApplicantDataBaseFieldView(context, attrs) {

    override val labelView = SNSSubtitle1TextView(context)
    override val editText = SNSTextInputEditText(context)
    override val exampleView = SNSSubtitle2TextView(context)

    var masks: List<String> = emptyList()

    init {
        addView(labelView)
        addView(SNSTextInputLayout(context).also { it.addView(editText) })
        addView(exampleView)
        editText.doAfterTextChanged { text ->
            if (text == null) return@doAfterTextChanged
            val raw = text.filter(Char::isLetterOrDigit).toString()
            val mask = masks.firstOrNull { mask -> mask.count { it == '#' || it == '*' } >= raw.length }
                ?: return@doAfterTextChanged
            val masked = applyMask(mask, raw)
            if (masked != text.toString()) text.replace(0, text.length, masked)
        }
    }
}
