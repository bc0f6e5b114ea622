/*
 * Tells ListAdapter how to diff country lists: rows match by code, and a matched row is redrawn
 * only when its code or name changed.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import androidx.recyclerview.widget.DiffUtil
import com.ixrevan.sns.internal.features.presentation.country.CountryItem

internal class CountryItemDiffCallback : DiffUtil.ItemCallback<CountryItem>() {
    override fun areItemsTheSame(oldItem: CountryItem, newItem: CountryItem) = oldItem.code == newItem.code
    override fun areContentsTheSame(oldItem: CountryItem, newItem: CountryItem) = oldItem == newItem
}
