/*
 * Draws a field that holds several files. On each bind it points the pick and delete clicks at the
 * current item's multi-file callbacks, sets the pick label, and maps the item state and the
 * per-file states onto the view. The view is cleaned up on recycle.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FormCallback
import com.ixrevan.sns.core.presentation.form.FormValueProvider
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView.State
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Used to draw a multi-file field.
 */
internal class MultiFileViewHolder(itemView: SNSApplicantDataFileFieldView, private val callback: FormCallback?,valueProvider: FormValueProvider) :
    BaseFormViewHolder<FormItem.MultiFileItem, SNSApplicantDataFileFieldView>(itemView, callback, valueProvider) {

    override fun bindView(view: SNSApplicantDataFileFieldView, item: FormItem.MultiFileItem, itemCount: Int) {
        view.pickFileClickListener = {
            callback?.onPickMultiFile(item)
        }
        view.deleteFileClickListener = {
            callback?.onDeleteMultiFile(item, it)
        }

        view.pickFileLabel = item.pickFileLabel ?: ""
        // Unlike the single file holder, this when uses else, so any state other than LOADING
        // shows as DEFAULT.
        view.setState(
            when (item.state) {
                FormItem.ItemState.LOADING -> State.LOADING
                else -> State.DEFAULT
            }
        )

        // Gives one view state per entry of fileStates, in the same order. An empty list gives the
        // view no file states.
        view.setItemStates(item.fileStates.map {
            when (it) {
                FormItem.ItemState.LOADING -> State.LOADING
                FormItem.ItemState.DEFAULT -> State.DEFAULT
            }
        })
    }

    override fun onRecycled() {
        // Called from FormAdapter.onViewRecycled.
        formView.cleanup()
    }
}
