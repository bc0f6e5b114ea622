package com.ixrevan.sns.core.widget.pincode

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import com.ixrevan.sns.core.widget.errorColor

/** A one-time-code input of a fixed number of digits. */
class SNSPinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    private var itemCount = DEFAULT_ITEM_COUNT
    private var onTextComplete: ((String) -> Boolean)? = null
    private val defaultColors: ColorStateList = textColors

    /** Draws the code in the error colour. */
    var isError: Boolean = false
        set(value) {
            field = value
            setTextColor(if (value) ColorStateList.valueOf(errorColor()) else defaultColors)
        }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        gravity = Gravity.CENTER
        letterSpacing = LETTER_SPACING
        setItemCount(itemCount)
        doAfterTextChanged { text ->
            if (text?.length == itemCount) onTextComplete?.invoke(text.toString())
        }
    }

    fun setItemCount(count: Int) {
        itemCount = count
        filters = arrayOf(InputFilter.LengthFilter(count))
    }

    /** [listener] gets the code once all digits are typed and returns whether it handled it. */
    fun setOnTextCompleteListener(listener: ((String) -> Boolean)?) {
        onTextComplete = listener
    }

    private companion object {
        const val DEFAULT_ITEM_COUNT = 6
        const val LETTER_SPACING = 0.5f
    }
}
