/*
 * Base row for BaseAdapter lists: subclasses fill their view in bind from an item and a count.
 */
package com.ixrevan.sns.core.presentation.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T, itemCount: Int)
}
