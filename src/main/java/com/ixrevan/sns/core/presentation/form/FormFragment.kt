package com.ixrevan.sns.core.presentation.form

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.core.presentation.form.viewadapter.FormAdapter
import com.ixrevan.sns.internal.core.common.collectFlow
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormProvider
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField

/**
 * Shows the current page of the form of its parent [FormHost]'s view model, with the page title
 * and subtitle as the first rows, and reports what the user does to that view model.
 */
internal class FormFragment : Fragment(), FormCallback, FormValueProvider {

    private val formViewModel: FormViewModel get() = (requireParentFragment() as FormHost).getFormViewModel()

    private val adapter = FormAdapter(this)

    private var recycler: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FormFragment.adapter
            recycler = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.setCallback(this)
        formViewModel.formStateFlow.collectFlow(viewLifecycleOwner) { state ->
            adapter.setItems(state.pages.getOrNull(state.currentPage)?.let(::pageItems).orEmpty())
        }
    }

    override fun onDestroyView() {
        recycler = null
        super.onDestroyView()
    }

    private fun pageItems(page: FormViewModel.Page): List<FormItem> = listOfNotNull(
        page.title?.let { FormItem.TitleFormItem(FormField(title = it), PAGE_TITLE) },
        page.subtitle?.let { FormItem.SubtitleFormItem(FormField(title = it), PAGE_SUBTITLE) },
    ) + page.items

    private fun positionOf(item: FormItem): Int? = (0 until adapter.itemCount).firstOrNull { adapter.getItemOrNull(it) == item }

    override fun value(item: FormItem): String? =
        item.field.id?.let { formViewModel.formDataSource.getValue(item.sectionId, it) }

    override fun values(item: FormItem): List<String>? =
        item.field.id?.let { (formViewModel.formDataSource as? FormProvider)?.getValues(item.sectionId, it) }

    override fun onValueChanged(field: FormItem, value: String) = formViewModel.onFieldValueChanged(field, value)

    override fun onValuesChanged(field: FormItem, values: List<String>) = formViewModel.onFieldValuesChanged(field, values)

    override fun onItemClicked(item: FormItem) = formViewModel.onItemClick(item)

    override fun onTitleClicked(item: FormItem) = formViewModel.onItemClick(item)

    /** A link the view model does not handle opens in a browser, if there is one. */
    override fun onLinkClicked(item: FormItem, url: String) {
        if (!formViewModel.onUrlClick(item, url)) {
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        }
    }

    override fun onItemCleared(item: FormItem) = formViewModel.onFieldValueChanged(item, null)

    override fun onItemFocused(item: FormItem) {
        positionOf(item)?.let { recycler?.smoothScrollToPosition(it) }
    }

    override fun onItemRefreshed(item: FormItem) {
        positionOf(item)?.let(adapter::notifyItemChanged)
    }

    companion object {
        private const val ARG_NAME = "form_name"
        private const val ARG_ID_DOC_SET_TYPE = "id_doc_set_type"
        private const val PAGE_TITLE = "page_title"
        private const val PAGE_SUBTITLE = "page_subtitle"

        /** [name] names the form shown; both values are kept in the arguments. */
        fun newInstance(name: String, idDocSetType: String?): Fragment =
            FormFragment().apply { arguments = bundleOf(ARG_NAME to name, ARG_ID_DOC_SET_TYPE to idDocSetType) }
    }
}
