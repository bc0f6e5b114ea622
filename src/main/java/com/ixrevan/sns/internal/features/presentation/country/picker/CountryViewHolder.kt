/*
 * Binds one country row with its name, its flag and an optional checkbox that shows selection. A
 * themed ripple background is applied once, when the holder is created. A click flips the checkbox
 * in place and reports the item to the adapter's callback, which owns the real selection set.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.core.presentation.helper.ThemeMetricHelper
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.widget.SNSFlagView
import com.ixrevan.sns.databinding.CountryItemBinding
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.features.presentation.country.getFlagDrawable

internal class CountryViewHolder(
    binding: CountryItemBinding,
    val onItemClick: (CountryItem) -> Unit,
    private val showCheckbox: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    private val label: TextView = binding.label
    private val flagView: SNSFlagView = binding.flag
    private val checkBox: AppCompatCheckBox = binding.checkBox

    /**
     * This runs once per holder, not on each bind, because the color does not depend on the item.
     */
    init {
        itemView.applySelectedBackground()
    }

    fun bind(item: CountryItem, isSelected: Boolean) {
        label.text = item.name
        // A null drawable clears the image, so a recycled row never keeps a previous country's
        // flag.
        flagView.setImageDrawable(item.getFlagDrawable(itemView.context))
        checkBox.visibility = if (showCheckbox) View.VISIBLE else View.GONE
        checkBox.isChecked = isSelected
        // The listener is replaced on every bind, so a recycled holder reports its current item
        // and not an earlier one.
        itemView.setOnClickListener { handleClick(item) }
    }

    /**
     * This only tints an existing RippleDrawable background. With no theme, no color or no ripple,
     * the background stays unchanged.
     */
    private fun View.applySelectedBackground() {
        val theme = ThemeMetricHelper.currentTheme() ?: return
        val color = ThemeMetricHelper.color(theme, SNSColorElement.LIST_SELECTED_ITEM_BACKGROUND, ThemeMetricHelper.isNightMode(this))
        color?.let {
            (background as? RippleDrawable)?.setColor(ColorStateList.valueOf(it))
        }
    }

    private fun handleClick(item: CountryItem) {
        // The checkbox is flipped directly, without a rebind, while the adapter toggles its set on
        // the same click.
        checkBox.isChecked = !checkBox.isChecked
        onItemClick(item)
    }

    companion object {
        /**
         * The row is inflated without attaching it to the parent, because RecyclerView attaches
         * rows itself.
         */
        fun create(parent: ViewGroup, clickListener: (CountryItem) -> Unit, showCheckboxes: Boolean): CountryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CountryItemBinding.inflate(inflater, parent, false)
            return CountryViewHolder(binding, clickListener, showCheckboxes)
        }
    }
}
