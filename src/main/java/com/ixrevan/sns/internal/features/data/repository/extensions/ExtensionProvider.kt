package com.ixrevan.sns.internal.features.data.repository.extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Turns texts from the backend or the resources into what a TextView shows.
 */
internal class ExtensionProvider {
    /**
     * HTML markup becomes spans; an already styled text is kept as it is.
     */
    fun toSpanned(text: CharSequence): CharSequence =
        text as? Spanned ?: HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
}
