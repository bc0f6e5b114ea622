/*
 * Feeds a list of form items to a RecyclerView. getItemViewType maps each item to a view type, the
 * type picks a holder with a view built in code, and binding goes through the holder's bind. Every
 * holder shares the one valueProvider and the callback wrapper that was set when the holder was
 * created. Binding is bracketed by the wrapper's in-bulk flag, recycled holders can clear their
 * views, and the diff callback decides which rows move or redraw when the list changes.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.core.presentation.base.adapter.BaseAdapter
import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.SNSApplicantDataFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBoolFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataCalendarFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDateTimeFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDescriptionView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataRadioGroupView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSectionView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSubtitleView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTextAreaFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTitleView
import com.ixrevan.sns.core.widget.applicantData.SNSIndentView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.form.model.FormItemUtils

/**
 * An adapter with [FormItem]'s inside.
 * You can exchange data using [FormCallback] and [FormValueProvider].
 * @see [FormCallback]
 * @see [FormValueProvider]
 */
internal class FormAdapter(
    private val valueProvider: FormValueProvider,
) : BaseAdapter<FormItem, BaseFormViewHolder<FormItem, SNSApplicantDataBaseFieldView>>() {

    /**
     * Null until setCallback gets a non-null callback. Holders take this value when they are
     * created, so a later setCallback reaches only holders created after it.
     */
    private var callbackWrapper: CallbackWrapper? = null

    fun setCallback(value: FormCallback?) {
        // A null callback clears the wrapper. A non-null one is stored wrapped, not as is.
        callbackWrapper = value?.let(::CallbackWrapper)
    }

    /**
     * When getItemOrNull gives null, the type resolves to TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int = getViewType(getItemOrNull(position))

    /**
     * The cast is unchecked. It holds only because resolveViewType gives each item class the type
     * whose holder accepts it. For example, a FileItem gives TYPE_FILE, and FileFieldViewHolder
     * binds a FileItem.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFormViewHolder<FormItem, SNSApplicantDataBaseFieldView> {
        // TYPE_EMPTY has no branch of its own, so empty items, button items and null positions get
        // a plain field view through else.
        val vh = when (viewType) {
            TYPE_TITLE -> TitleViewHolder(SNSApplicantDataTitleView(parent.context), callbackWrapper, valueProvider)
            TYPE_SUBTITLE -> SubtitleViewHolder(SNSApplicantDataSubtitleView(parent.context), callbackWrapper, valueProvider)
            TYPE_DESCRIPTION -> DescriptionViewHolder(SNSApplicantDataDescriptionView(parent.context), callbackWrapper, valueProvider)
            TYPE_SECTION -> SectionViewHolder(SNSApplicantDataSectionView(parent.context), callbackWrapper, valueProvider)
            TYPE_FIELD -> FieldViewHolder(SNSApplicantDataFieldView(parent.context), callbackWrapper, valueProvider)
            TYPE_CALENDAR -> CalendarViewHolder(SNSApplicantDataCalendarFieldView(parent.context), callbackWrapper, valueProvider)
            TYPE_TEXT_AREA -> TextAreaViewHolder(SNSApplicantDataTextAreaFieldView(parent.context), callbackWrapper, valueProvider)
            TYPE_BOOL -> BoolViewHolder(SNSApplicantDataBoolFieldView(parent.context), callbackWrapper, valueProvider)
            TYPE_DATE_TIME -> DateTimeViewHolder(SNSApplicantDataDateTimeFieldView(parent.context), callbackWrapper, valueProvider)
            TYPE_PHONE -> PhoneViewHolder(SNSApplicantDataPhoneFieldView(parent.context), callbackWrapper, valueProvider)
            TYPE_COUNTRY -> CountryViewHolder(SNSApplicantDataSelectionCountryFieldView(parent.context), callbackWrapper, valueProvider)
            TYPE_RADIO_GROUP -> RadioViewHolder(SNSApplicantDataRadioGroupView(parent.context), callbackWrapper, valueProvider)
            TYPE_SELECTION -> SelectionViewHolder(SNSApplicantDataSelectionFieldView(parent.context), callbackWrapper, valueProvider)
            TYPE_MULTI_SELECT -> MultiselectViewHolder(SNSApplicantDataMutilselectFieldView(parent.context), callbackWrapper, valueProvider)
            TYPE_FILE -> FileFieldViewHolder(SNSApplicantDataFileFieldView(parent.context), callbackWrapper, valueProvider)
            // File and multi-file rows use the same view class with different holders.
            TYPE_MULTI_FILE -> MultiFileViewHolder(SNSApplicantDataFileFieldView(parent.context), callbackWrapper, valueProvider)
            TYPE_INDENT -> IndentViewHolder(SNSIndentView(parent.context), callbackWrapper, valueProvider)
            TYPE_MULTI_COUNTRY -> MultiCountryViewHolder(SNSApplicantDataMultipleCountrySelectionFieldView(parent.context), callbackWrapper, valueProvider)
            else -> FieldViewHolder(SNSApplicantDataFieldView(parent.context), callbackWrapper, valueProvider)
        }
        // These views are built in code with no layout params, so each row is given the full list
        // width and the height of its own content.
        vh.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return vh as BaseFormViewHolder<FormItem, SNSApplicantDataBaseFieldView>
    }

    override fun onViewRecycled(holder: BaseFormViewHolder<FormItem, SNSApplicantDataBaseFieldView>) {
        super.onViewRecycled(holder)
        // Runs after the base handling. FileFieldViewHolder and MultiFileViewHolder clean up their
        // file view here.
        holder.onRecycled()
    }

    override fun onBindViewHolder(holder: BaseFormViewHolder<FormItem, SNSApplicantDataBaseFieldView>, position: Int) {
        // The wrapper is marked in bulk only while bind runs, so anything the views report through
        // it during binding happens with the flag set. The flag is cleared straight after.
        callbackWrapper?.setInBulk(true)
        // checkNotNull throws IllegalStateException when the position has no item.
        holder.bind(checkNotNull(getItemOrNull(position)), itemCount)
        callbackWrapper?.setInBulk(false)
    }

    /**
     * Gives back what the wrapper unwraps, or null when no callback is set.
     */
    fun getCallback(): FormCallback? = callbackWrapper?.unwrap()

    override fun createDiffCallback(oldList: List<FormItem>, newList: List<FormItem>) = object : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // Rows match on field id and section id together. For example, the same field id under
            // sections 1 and 2 counts as two different rows.
            return old.field.id == new.field.id &&
                old.sectionId == new.sectionId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]

            // When the old item has an error, only the value and the error are compared, so an
            // error-only change is drawn again.
            return if (old.error != null) {
                // Both values are read through the same FormItemUtils.getValue call with a null
                // second argument, so the comparison is like for like.
                val oldValidationValue = FormItemUtils.getValue(old, null)
                val newValidationValue = FormItemUtils.getValue(new, null)

                oldValidationValue == newValidationValue && old.error == new.error
            } else {
                // When the old item has no error, any difference that equals finds redraws the
                // row.
                old == new
            }
        }
    }
}
