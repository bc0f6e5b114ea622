/*
 * A file-attachment field. It lists attachments as rows with a preview, the name, and either a
 * delete icon or a spinner, above a progress bar and a pick button. Any change to files or
 * itemStates rebuilds every row from scratch. The click handlers read the listener properties when
 * clicked, so assigning new listeners takes effect without a rebuild. setState covers the whole
 * field, and setItemStates covers single rows.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.ixrevan.sns.R
import com.ixrevan.sns.core.widget.SNSBodyTextView
import com.ixrevan.sns.core.widget.SNSImageView
import com.ixrevan.sns.core.widget.SNSProgressBarView
import com.ixrevan.sns.core.widget.SNSProgressView
import com.ixrevan.sns.core.widget.SNSSecondaryButton
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView

/** Attached files, one row each with a delete action, and a button to pick another file. */
internal class SNSApplicantDataFileFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataBaseFieldView(context, attrs) {

    enum class State { LOADING, DEFAULT }

    /** [bitmap] is the preview; without one the preview is loaded from [url]. */
    data class Attachment(val id: String, val name: String, val url: String?, val bitmap: Bitmap?)

    override val labelView = SNSSubtitle1TextView(context)
    private val list = LinearLayout(context).apply { orientation = VERTICAL }
    private val progress = SNSProgressBarView(context).apply { isVisible = false }
    /**
     * The lambda reads the property at click time, so a later assignment of pickFileClickListener
     * is used.
     */
    private val pickButton = SNSSecondaryButton(context).apply { setOnClickListener { pickFileClickListener() } }

    var pickFileClickListener: () -> Unit = {}
    var deleteFileClickListener: (String) -> Unit = {}

    var pickFileLabel: String
        get() = pickButton.text.toString()
        set(value) {
            pickButton.text = value
        }

    var files: List<Attachment> = emptyList()
        set(value) {
            field = value
            showFiles()
        }

    var showPickFile: Boolean
        get() = pickButton.isVisible
        set(value) {
            pickButton.isVisible = value
        }

    private var itemStates: List<State> = emptyList()

    init {
        addView(labelView)
        addView(list)
        addView(progress)
        addView(pickButton)
    }

    /** While loading, a progress bar shows and no file can be picked. */
    fun setState(state: State) {
        progress.isVisible = state == State.LOADING
        // With only two states, the button is enabled exactly when the progress bar is hidden.
        pickButton.isEnabled = state == State.DEFAULT
    }

    /** One state per file, in the order of [files]; a loading file cannot be deleted. */
    fun setItemStates(states: List<State>) {
        // States are matched to files by index; a shorter list leaves the remaining files
        // deletable.
        itemStates = states
        showFiles()
    }

    /** Drops the files and listeners, so a reused view keeps nothing of its last field. */
    fun cleanup() {
        pickFileClickListener = {}
        deleteFileClickListener = {}
        itemStates = emptyList()
        // Setting files last rebuilds the list with empty states, so no rows remain.
        files = emptyList()
    }

    private fun showFiles() {
        list.removeAllViews()
        // Previews are squares twice the large margin.
        val previewSize = resources.getDimensionPixelSize(R.dimen.sns_margin_large) * 2
        files.forEachIndexed { index, file ->
            list.addView(LinearLayout(context).apply {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // A bitmap is used before a URL; with neither, the preview stays empty. Glide
                // loads the URL asynchronously into the view.
                addView(SNSImageView(context).also { preview ->
                    if (file.bitmap != null) preview.setImageBitmap(file.bitmap) else if (file.url != null) Glide.with(preview).load(file.url).into(preview)
                }, LayoutParams(previewSize, previewSize))
                addView(SNSBodyTextView(context).apply { text = file.name }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                addView(
                    if (itemStates.getOrNull(index) == State.LOADING) SNSProgressView(context)
                    else SNSImageView(context).apply {
                        setImageResource(android.R.drawable.ic_menu_delete)
                        // Passes the file's id rather than its index, so the handler does not
                        // depend on row order.
                        setOnClickListener { deleteFileClickListener(file.id) }
                    }
                )
            })
        }
    }
}
