/*
 * Shows a country list in a full-height bottom sheet where the user either picks one country,
 * which is reported and closes the sheet at once, or picks several and reports them with a confirm
 * button. The factory methods put the mode, items, preselected items and a sort flag into the
 * fragment arguments and keep the listener in a field. onCreate picks a selection controller from
 * the mode, and onViewCreated builds the CountryAdapter, hands it to that controller and wires up
 * the search field, list and confirm button. Each controller turns the adapter's
 * selectedItemsState into its own state flow, and the multi controller also derives the confirm
 * button's label from it. Theme colors, metrics, icons and dynamic strings are applied when
 * present, with bundled resources as fallback, and screen views and lifecycle changes are sent to
 * analytics.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.SNSBaseActivity
import com.ixrevan.sns.core.presentation.base.adapter.decorator.ListSeparatorDecoration
import com.ixrevan.sns.core.presentation.helper.ThemeMetricHelper
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.theme.SNSTypographyElement
import com.ixrevan.sns.core.widget.SNSTextInputLayout
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.databinding.CountryPickerBinding
import com.ixrevan.sns.internal.core.analytics.AnalyticsEventBuilder
import com.ixrevan.sns.internal.core.analytics.AnalyticsSink
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.DependencyHolder
import com.ixrevan.sns.internal.core.common.ScreenTypeHelper
import com.ixrevan.sns.internal.core.common.collectIn
import com.ixrevan.sns.internal.core.common.collectWhenResumed
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

internal class CountryPickerDialog : BottomSheetDialogFragment() {

    /**
     * The two builders differ only in the stored mode and in which listener field they fill; both
     * always store the sort flag as true.
     */
    companion object Factory {

        const val TAG = "CountryPickerDialog"

        /**
         * Argument keys, read back by the getters further down on every access.
         */
        private const val EXTRA_SELECTION_MODE = "extra_selection_mode"
        private const val EXTRA_ITEMS = "extra_items"
        private const val EXTRA_PRESELECTED_ITEMS = "extra_preselected_items"
        private const val EXTRA_SORT = "extra_sort"

        /**
         * The listener is kept in a field rather than in the arguments, so it lives only on the
         * instance built here.
         */
        fun createSingleDialog(
            items: List<CountryItem>,
            preselectedItems: Set<CountryItem> = emptySet(),
            callback: CountryPicker.CountryItemListener,
        ) = CountryPickerDialog().apply {
            singleCallback = callback
            arguments = Bundle().apply {
                putParcelable(EXTRA_SELECTION_MODE, SelectionMode.SINGLE)
                putParcelableArray(EXTRA_ITEMS, items.toTypedArray())
                putParcelableArray(EXTRA_PRESELECTED_ITEMS, preselectedItems.toTypedArray())
                putBoolean(EXTRA_SORT, true)
            }
        }

        fun createMultiDialog(
            items: List<CountryItem>,
            preselectedItems: Set<CountryItem> = emptySet(),
            callback: CountryPicker.CountryItemsListener,
        ) = CountryPickerDialog().apply {
            multiCallback = callback
            arguments = Bundle().apply {
                putParcelable(EXTRA_SELECTION_MODE, SelectionMode.MULTI)
                putParcelableArray(EXTRA_ITEMS, items.toTypedArray())
                putParcelableArray(EXTRA_PRESELECTED_ITEMS, preselectedItems.toTypedArray())
                putBoolean(EXTRA_SORT, true)
            }
        }
    }

    /**
     * At most one of these is set by the factories; onDismiss notifies whichever is present.
     */
    private var multiCallback: CountryPicker.CountryItemsListener? = null
    private var singleCallback: CountryPicker.CountryItemListener? = null

    /**
     * Assigned in onCreate and read with !! in onViewCreated, which the fragment lifecycle runs
     * later.
     */
    private var controller: SelectionController? = null

    /**
     * submitAdapter must be called before either controller's selection can emit. A null summary
     * hides the confirm button.
     */
    private interface SelectionController {
        /**
         * showCheckboxes is passed straight to the CountryAdapter.
         */
        data class Config(val showCheckboxes: Boolean)

        fun getSummaryFlow(): Flow<CharSequence?>
        fun confirm()

        fun submitAdapter(adapter: CountryAdapter)
        val config: Config
    }

    private inner class SingleSelectionController(
        private val callback: CountryPicker.CountryItemListener?,
    ) : SelectionController {

        /**
         * Starts as null, and filterNotNull below holds back every emission until an adapter is
         * submitted.
         */
        private val adapterState = MutableStateFlow<CountryAdapter?>(null)

        /**
         * transformLatest follows only the most recently submitted adapter's selection. stateIn
         * with Eagerly starts collecting in lifecycleScope as soon as the controller is built in
         * onCreate, with an empty set as the first value.
         */
        private val selectedItems = adapterState.filterNotNull()
            .transformLatest { emitAll(it.selectedItemsState) }
            .stateIn(lifecycleScope, SharingStarted.Eagerly, emptySet())

        override val config: SelectionController.Config = SelectionController.Config(showCheckboxes = false)

        /**
         * In single mode the selection itself ends the dialog, so there is no confirm step.
         */
        override fun confirm() {
            // Do nothing for this mode
        }

        /**
         * A constant null keeps the confirm button hidden in this mode.
         */
        override fun getSummaryFlow(): Flow<CharSequence?> = flowOf(null)

        /**
         * After publishing the adapter, waits for the first non-empty selection. For example, if
         * the set goes from {} to {DE}, DE is passed to the listener and the sheet closes. Because
         * of take(1), later changes are never reported.
         */
        override fun submitAdapter(adapter: CountryAdapter) {
            lifecycleScope.launch {
                adapterState.emit(adapter)

                selectedItems
                    .filter { it.isNotEmpty() }
                    .map { it.firstOrNull() }
                    .filterNotNull()
                    .take(1)
                    .collectIn(lifecycleScope) { item ->
                        callback?.onItemSelected(item)
                        dismiss()
                    }
            }
        }
    }

    private inner class MultiSelectionController(
        private val callback: CountryPicker.CountryItemsListener?,
    ) : SelectionController {

        /**
         * Same null-until-submitted gate as in single mode.
         */
        private val adapterState = MutableStateFlow<CountryAdapter?>(null)

        /**
         * Eagerly shared so that confirm can read .value synchronously at any time after onCreate.
         */
        private val selectedItems = adapterState.filterNotNull()
            .transformLatest { emitAll(it.selectedItemsState) }
            .stateIn(lifecycleScope, SharingStarted.Eagerly, emptySet())

        override val config: SelectionController.Config = SelectionController.Config(showCheckboxes = true)

        /**
         * Reports a snapshot of the current set, converted to a list in the set's iteration order.
         */
        override fun confirm() {
            callback?.onItemsSelected(selectedItems.value.toList())
            dismiss()
        }

        /**
         * Rebuilds the label on every size change and fetches the dynamic strings each time. For
         * example, size 3 gives the selectMultiple string with {count} replaced by "3", and size 0
         * gives the selectNothing string. A missing repository or key yields null, which hides the
         * button.
         */
        override fun getSummaryFlow(): Flow<CharSequence?> {
            return selectedItems.map { it.size }.map { size ->
                val dynamicData = fetchDynamicDataFromActivity()

                when {
                    size > 0 -> dynamicData?.get("sns_countries_action_selectMultiple")?.replace("{count}", size.toString())
                    else -> dynamicData?.get("sns_countries_action_selectNothing")
                }
            }
        }

        /**
         * Only publishes the adapter, because confirm reads selectedItems.value directly.
         */
        override fun submitAdapter(adapter: CountryAdapter) {
            lifecycleScope.launch { adapterState.emit(adapter) }
        }
    }

    /**
     * Re-read from the arguments on each access. Entries that are not CountryItem are dropped, and
     * a missing key gives an empty list.
     */
    private val items: List<CountryItem> get() = requireArguments().getParcelableArray(EXTRA_ITEMS)?.filterIsInstance<CountryItem>() ?: emptyList()

    private val preselectedItems: List<CountryItem>
        get() = requireArguments().getParcelableArray(EXTRA_PRESELECTED_ITEMS)?.filterIsInstance<CountryItem>() ?: emptyList()

    /**
     * Requires arguments built by a factory method; a missing mode throws.
     */
    private val selectionMode: SelectionMode get() = requireArguments().getParcelable(EXTRA_SELECTION_MODE)!!

    /**
     * Defaults to sorting when the key is absent.
     */
    private val sortEnabled: Boolean get() = requireArguments().getBoolean(EXTRA_SORT, true)

    /**
     * Set in onCreateView. The binding getter throws if it is used before then.
     */
    private var _binding: CountryPickerBinding? = null
    private val binding get() = _binding!!

    /**
     * Full display height in pixels, used by expandBottomSheet to size the sheet.
     */
    private val screenHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The when expression is exhaustive over both modes, so the controller is never left null
        // here.
        controller = when (selectionMode) {
            SelectionMode.SINGLE -> SingleSelectionController(singleCallback)
            SelectionMode.MULTI -> MultiSelectionController(multiCallback)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The design_bottom_sheet view is looked up only once the dialog is shown, so
            // expanding and styling wait for this listener.
            setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                expandBottomSheet(bottomSheetDialog)
                applyBottomSheetStyle(bottomSheetDialog)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CountryPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Calls both listeners, although only the one set by the factory will be non-null.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        multiCallback?.onDismiss()
        singleCallback?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.apply {
                setupToolbarIcon(this)
                setOnCloseButtonClickListener { dismiss() }
            }

            // This local copy is captured by the confirm click listener below.
            val controller = controller!!

            setupSearchField(searchLayout)

            // The intersection drops preselections that are not in the list; for example, items
            // {A,B} with preselected {B,C} gives {B}.
            val adapter = CountryAdapter(
                items = items,
                preselectedItems = preselectedItems.intersect(items.toSet()),
                sortAlphabetically = sortEnabled,
                showCheckboxes = controller.config.showCheckboxes,
            )
            controller.submitAdapter(adapter)
            // Each text change in the search field is handed to the watcher together with the
            // adapter.
            searchLayout.editText?.addTextChangedListener(SearchTextWatcher(adapter, searchLayout))

            recycler.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                addListSeparator(this)
                this.adapter = adapter
            }

            confirmButton.setOnClickListener { controller.confirm() }

            // A null summary hides the button; otherwise the summary becomes the button text.
            controller.getSummaryFlow().collectWhenResumed(this@CountryPickerDialog) { summary ->
                confirmButton.isVisible = summary != null
                confirmButton.text = summary
            }
        }

        trackScreenView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun trackScreenView() {
        // Falls back to TYPE_UNKNOWN when the helper cannot determine the screen type.
        val screenType = ScreenTypeHelper.getScreenType(this) ?: "TYPE_UNKNOWN"
        AnalyticsSink.track(
            AnalyticsEventBuilder.create()
                .screen(Screen.CountriesScreen, screenType)
                .open()
                .build()
                .toEvent()
        )
    }

    /**
     * Does nothing when the theme gives no background color. When the sheet's background is a
     * MaterialShapeDrawable, it gets the theme's corner radius, if any, and the color as its fill.
     * The layout root's background is then cleared so the rounded shape shows through. Any other
     * background is made transparent.
     */
    private fun applyBottomSheetStyle(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        getBottomSheetBackgroundColor(bottomSheet)?.let { backgroundColor ->
            (bottomSheet.background as? MaterialShapeDrawable)?.let {
                ThemeMetricHelper.currentTheme()?.run {
                    ThemeMetricHelper.metric(this, SNSMetricElement.BOTTOM_SHEET_CORNER_RADIUS)?.let { cornerSize ->
                        it.setCornerSize(cornerSize)
                    }
                }
                it.fillColor = ColorStateList.valueOf(backgroundColor)
                binding.root.background = null
            } ?: bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Sets the sheet height to the screen height and then forces the expanded state, so the sheet
     * opens at full height rather than at its peek height.
     */
    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        layoutParams?.height = screenHeight
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Null when no theme is active or the theme defines no color; applyBottomSheetStyle then skips
     * styling.
     */
    private fun getBottomSheetBackgroundColor(bottomSheet: View): Int? {
        return ThemeMetricHelper.currentTheme()?.run {
            ThemeMetricHelper.color(this, SNSColorElement.BOTTOM_SHEET_BACKGROUND, ThemeMetricHelper.isNightMode(bottomSheet))
        }
    }

    /**
     * A custom icon from the icon handler takes priority; the bundled close drawable is used only
     * when the handler returns null.
     */
    private fun setupToolbarIcon(toolBar: SNSToolbarView) {
        val ctx = requireContext()
        toolBar.setCloseButtonDrawable(
            DependencyHolder.iconHandler.onResolveIcon(ctx, SNSIconHandler.SNSCommonIcons.CLOSE.imageName)
                ?: ResourcesCompat.getDrawable(ctx.resources, R.drawable.sns_ic_close, ctx.theme)
        )
    }

    /**
     * Uses the same icon fallback as the toolbar, then applies the theme's placeholder color and
     * typography when a theme is present.
     */
    private fun setupSearchField(layout: SNSTextInputLayout) {
        val ctx = requireContext()
        layout.setStartIconDrawable(
            DependencyHolder.iconHandler.onResolveIcon(ctx, SNSIconHandler.SNSCommonIcons.SEARCH.imageName)
                ?: ResourcesCompat.getDrawable(ctx.resources, R.drawable.sns_ic_search, ctx.theme)
        )
        ThemeMetricHelper.currentTheme()?.run {
            ThemeMetricHelper.color(this, SNSColorElement.FIELD_PLACEHOLDER, ThemeMetricHelper.isNightMode(layout))?.let {
                layout.editText?.setHintTextColor(it)
            }
        }
        layout.editText?.let {
            ThemeMetricHelper.applyTypography(it, SNSTypographyElement.SUBTITLE2, SNSColorElement.FIELD_CONTENT)
        }

        // The hint arrives asynchronously and stays unset until the repository returns. It is set
        // to null if no string is found.
        lifecycleScope.launch {
            val dynamic = fetchDynamicDataFromActivity()
            layout.editText?.hint = dynamic?.get("sns_countries_search_placeholder")
        }
    }

    /**
     * The plain run lets this be null. Each of the color, height and two margins falls back to a
     * bundled resource when either the theme or that element is missing.
     */
    private fun addListSeparator(recycler: RecyclerView) {
        ThemeMetricHelper.currentTheme().run {
            val color = this?.run {
                ThemeMetricHelper.color(this, SNSColorElement.LIST_SEPARATOR, ThemeMetricHelper.isNightMode(recycler))
            } ?: ContextCompat.getColor(recycler.context, R.color.sns_listSeparator)
            val height = this?.let { ThemeMetricHelper.metric(it, SNSMetricElement.LIST_SEPARATOR_HEIGHT) }
                ?: recycler.resources.getDimensionPixelSize(R.dimen.sns_list_separator_height_default).toFloat()
            val sepStart = this?.let { ThemeMetricHelper.metric(it, SNSMetricElement.LIST_SEPARATOR_MARGIN_LEFT) }
                ?: recycler.resources.getDimensionPixelSize(R.dimen.sns_margin_medium).toFloat()
            val sepEnd = this?.let { ThemeMetricHelper.metric(it, SNSMetricElement.LIST_SEPARATOR_MARGIN_RIGHT) }
                ?: recycler.resources.getDimensionPixelSize(R.dimen.sns_margin_medium).toFloat()
            recycler.addItemDecoration(ListSeparatorDecoration(start = sepStart, end = sepEnd, height = height, color = color))
        }
    }

    /**
     * Returns null when the host activity is not an SNSBaseActivity or when any link in the chain
     * is null.
     */
    private suspend fun fetchDynamicDataFromActivity(): DynamicRepository.RepositoryStrings? {
        return (requireActivity() as? SNSBaseActivity)?.serviceLocator?.dynamicRepository?.fetch()?.strings
    }

    /**
     * This override and the three after it pass the lifecycle and visibility changes to the
     * analytics tracking helper after calling super.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Parcelable so that the mode can be stored with putParcelable and read back with
     * getParcelable.
     */
    @Parcelize
    enum class SelectionMode : Parcelable {
        SINGLE,
        MULTI,
    }

}
