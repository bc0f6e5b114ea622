/*
 * Shows countries in a RecyclerView, optionally sorted by locale-aware name, and tracks which ones
 * the user has selected. Clicks from the view holders toggle membership in an immutable selected
 * set, which is mirrored into a StateFlow for observers. A text filter always starts from the
 * full, possibly sorted list and submits its matches through ListAdapter's diffing.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import com.ixrevan.sns.internal.core.common.DependencyHolder
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import java.text.Collator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class CountryAdapter(
    items: List<CountryItem>,
    preselectedItems: Set<CountryItem>,
    sortAlphabetically: Boolean,
    val showCheckboxes: Boolean
) : ListAdapter<CountryItem, CountryViewHolder>(CountryItemDiffCallback()), Filterable {
    /**
     * Names are compared by the rules of DependencyHolder.locale rather than by raw character
     * codes.
     */
    private val collator: Collator = Collator.getInstance(DependencyHolder.locale)
    private val comparator: Comparator<CountryItem> = Comparator { o1, o2 -> compareItemsByName(o1, o2) }
    private val selectedItemsFlow = MutableStateFlow(preselectedItems)
    val selectedItemsState: StateFlow<Set<CountryItem>> = selectedItemsFlow

    private val filter = createFilter()
    /**
     * This shadows the constructor parameter. The filter reads this full list, so a new query
     * never narrows an already filtered result.
     */
    private val items = if (sortAlphabetically) items.sortedWith(comparator) else items
    /**
     * Binding reads this field while observers read the flow, and setSelectedItems replaces both
     * together.
     */
    private var selectedItems = preselectedItems

    /**
     * Initializers run in declaration order, so this block must stay below items; placed above it,
     * it would submit null.
     */
    init {
        submitList(this.items)
    }

    override fun getFilter(): Filter = filter

    fun compareItemsByName(item1: CountryItem, item2: CountryItem): Int {
        return collator.compare(item1.name, item2.name)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = getItem(position)
        val selected = item in selectedItems
        holder.bind(item, selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CountryViewHolder.create(parent, ::onItemClicked, showCheckboxes)

    private fun setSelectedItems(value: Set<CountryItem>) {
        selectedItems = value
        selectedItemsFlow.value = value
    }

    /**
     * Toggling builds a new set, and the flow emits it. Rows are not rebound here, because the
     * view holder flips its own checkbox.
     */
    private fun onItemClicked(item: CountryItem) {
        val newValue = when (item) {
            in selectedItems -> selectedItems - item
            else -> selectedItems + item
        }
        setSelectedItems(newValue)
    }

    private fun createFilter(): Filter {
        return object : Filter() {
            /**
             * A blank or whitespace-only query falls back to the full list. Otherwise the filter
             * keeps names that contain the query, ignoring case; for example, "lan" keeps both
             * "Finland" and "Poland".
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filteredItems = constraint?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { constraint ->
                        items.filter { it.name.contains(constraint, ignoreCase = true) }
                    } ?: items

                return FilterResults().apply {
                    values = filteredItems
                    count = filteredItems.size
                }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Missing results yield an empty list.
                val filteredItems = results?.values as? List<CountryItem> ?: emptyList()
                submitList(filteredItems)
            }
        }
    }
}
