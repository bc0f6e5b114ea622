package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.descendants
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.core.widget.errorColor
import com.ixrevan.sns.core.widget.showText
import com.ixrevan.sns.internal.core.common.SpannedUtils

/** One applicant-data form field: a label, the field's own content, an example and an error line. */
internal abstract class SNSApplicantDataBaseFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    protected abstract val labelView: TextView?
    protected open val exampleView: TextView? get() = null
    open val editText: EditText? get() = null

    /** The text the field holds; null for fields without an edit text. */
    open var value: String?
        get() = editText?.text?.toString()
        set(value) {
            // setText also runs the text watchers on the edit text, [textWatcher] among them.
            editText?.setText(value)
        }

    /** The watcher a field factory keeps on [editText]; setting another removes this one. */
    var textWatcher: TextWatcher? = null
        set(value) {
            // The old watcher is removed before the new one is added, so the edit text never holds
            // two of them. Without an edit text the watcher is only stored.
            field?.let { editText?.removeTextChangedListener(it) }
            field = value
            value?.let { editText?.addTextChangedListener(it) }
        }

    private var errorView: TextView? = null

    init {
        orientation = VERTICAL
    }

    open fun setLabel(label: CharSequence?) {
        labelView?.showText(label)
    }

    fun setExample(example: CharSequence?) {
        exampleView?.showText(example)
    }

    fun setHint(hint: String?) {
        editText?.hint = hint
    }

    fun setOnLinkClicked(listener: (String) -> Unit) {
        labelView?.let { SpannedUtils.setOnLinkClickListener(it, listener) }
    }

    /** Shows [error] under the field; null removes it. */
    fun setError(error: CharSequence?) {
        // The error view is made on the first non-null error. It is added after the children
        // present at that time, so it sits below them.
        if (error == null && errorView == null) return
        val view = errorView ?: SNSSubtitle2TextView(context).also {
            it.setTextColor(errorColor())
            addView(it)
            errorView = it
        }
        // Null or empty hides the line but keeps the view for the next error.
        view.showText(error)
    }

    fun setTitleIcon(icon: Drawable?) {
        labelView?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
    }

    /** Null removes the callback set before. */
    fun setOnTitleClickCallback(callback: (() -> Unit)?) {
        // A null callback removes the listener. Setting a callback also makes the label clickable.
        labelView?.setOnClickListener(callback?.let { View.OnClickListener { _ -> it() } })
    }

    /** A disabled field disables everything in it. */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Every nested view follows, not only direct children, so edit texts inside input layouts
        // are disabled too.
        descendants.forEach { it.isEnabled = enabled }
    }
}
