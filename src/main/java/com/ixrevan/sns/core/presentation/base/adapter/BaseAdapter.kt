/*
 * Keeps the list a RecyclerView shows and swaps it for a new one by diff; subclasses supply the
 * view holders and the callback that compares the old and new lists.
 */
package com.ixrevan.sns.core.presentation.base.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the item list; [setItems] dispatches only the changes found by [createDiffCallback].
 */
internal abstract class BaseAdapter<T, VH : BaseViewHolder<T>> : RecyclerView.Adapter<VH>() {

    private var items: List<T> = emptyList()

    fun setItems(newItems: List<T>) {
        // The diff is computed while items still holds the old list and dispatched only after the
        // swap, so the adapter already reports the new list when it is notified.
        val diff = DiffUtil.calculateDiff(createDiffCallback(items, newItems))
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    fun getItemOrNull(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    abstract fun createDiffCallback(oldList: List<T>, newList: List<T>): DiffUtil.Callback
}
