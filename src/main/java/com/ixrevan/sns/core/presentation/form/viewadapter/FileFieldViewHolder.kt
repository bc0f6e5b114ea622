/*
 * Draws a single file field. On each bind it points the view's pick and delete clicks at the
 * current item through the callback, sets the pick label, and turns the item's two states into
 * view states. The view is cleaned up when the row is recycled.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView.State
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a file field.
 */
internal class FileFieldViewHolder(itemView: SNSApplicantDataFileFieldView, private val callback: FormCallback?,valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.FileItem, SNSApplicantDataFileFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataFileFieldView, item: FormItem.FileItem, itemCount: Int) {
        // Both listeners are set again on every bind, so a recycled view's clicks reach the
        // current item and not an earlier one.
        view.pickFileClickListener = {
            callback?.onPickFile(item)
        }
        view.deleteFileClickListener = {
            callback?.onDeleteFile(item, it)
        }

        view.pickFileLabel = item.pickFileLabel ?: ""
        view.setState(
            when (item.state) {
                // This when has no else branch, so a new ItemState value fails to compile here
                // until it is mapped.
                FormItem.ItemState.LOADING -> State.LOADING
                FormItem.ItemState.DEFAULT -> State.DEFAULT
            },
        )

        // A single file field has exactly one file, so the view gets a list with one state.
        view.setItemStates(
            listOf(
                when (item.fileState) {
                    FormItem.ItemState.LOADING -> State.LOADING
                    FormItem.ItemState.DEFAULT -> State.DEFAULT
                },
            ),
        )
    }

    override fun onRecycled() {
        // Called from FormAdapter.onViewRecycled.
        formView.cleanup()
    }
}
