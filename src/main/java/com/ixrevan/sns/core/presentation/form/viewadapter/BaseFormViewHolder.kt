package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.base.adapter.BaseViewHolder
import com.ixrevan.sns.core.presentation.form.bindValue
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.internal.core.common.DependencyHolder
import com.ixrevan.sns.internal.core.common.DeviceNfcChecker
import com.ixrevan.sns.internal.core.common.SpannedUtils
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.util.applyInputConfig
import com.ixrevan.sns.internal.features.data.model.common.ValidationRule

internal abstract class BaseFormViewHolder<T : FormItem, V : SNSApplicantDataBaseFieldView>(
    itemView: V,
    private val callback: FormCallback?,
    private val valueProvider: FormValueProvider,
) : BaseViewHolder<T>(itemView) {

    // Just remapped to the generic type
    internal val formView: V = itemView

    /**
     * bindView runs before bindFields, so the shared label, hint, value, error and enabled state
     * set in bindFields overwrite anything a subclass sets for the same properties.
     */
    final override fun bind(item: T, itemCount: Int) {
        bindView(formView, item, itemCount)
        bindFields(formView, item)
    }

    /**
     * The label falls back to an empty string when the field has no title, so a recycled view
     * never keeps the previous item's label.
     */
    open fun bindFields(view: V, item: T) {
        val ctx = view.context

        val field = item.field

        view.setLabel(field.title?.let { DeviceNfcChecker.toSpanned(it, ctx) }?.let { SpannedUtils.formatLabel(it, ctx, item.labelMarker) } ?: "")
        view.setExample(field.example?.let { DeviceNfcChecker.toSpanned(it, ctx) })
        view.setEnabled(item.isEnabled)

        view.setHint(field.placeholder)

        view.setOnLinkClicked {
            callback?.onLinkClicked(item, it)
        }

        // The value is bound before the error, so the error shown always belongs to the item's
        // current value.
        view.bindValue(item, valueProvider)

        view.setError(item.error)

        // An item without an icon clears the one a recycled view may still show.
        val icon = item.titleIcon?.let { DependencyHolder.iconHandler.onResolveIcon(view.context, it) }
        view.setTitleIcon(icon)

        // The title click callback is set only for clickable titles and cleared for others, so a
        // recycled view keeps no earlier item's title callback.
        if (item.isTitleClickable) {
            view.setOnTitleClickCallback {
                callback?.onTitleClicked(item)
            }
        } else {
            view.setOnTitleClickCallback(null)
        }

        // Text fields with options skip the input configuration
        if (item !is FormItem.TextFormItem || item.options.isNullOrEmpty()) {
            // Input configuration applies only when the format parses into a rule; a missing or
            // unparsable format leaves the edit text as it is.
            item.field.format?.let {
                ValidationRule.parse(it)?.let { validation ->
                    validation.applyInputConfig(view.editText)
                }
            }
        }
    }

    abstract fun bindView(view: V, item: T, itemCount: Int)

    open fun onRecycled() {}
}
