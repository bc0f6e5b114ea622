/*
 * Turns the view model's stream of view states into a one-shot callback that fires when content
 * first becomes visible.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.util

import androidx.lifecycle.LifecycleOwner
import com.ixrevan.sns.internal.core.common.collectFlow
import com.ixrevan.sns.internal.features.presentation.preview.photo.SNSPreviewPhotoDocumentViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

internal fun SNSPreviewPhotoDocumentViewModel.observeContentShown(
    lifecycleOwner: LifecycleOwner,
    onContentShown: () -> Unit
) {
    // Calls onContentShown once, for the first view state whose content is shown.
    viewState
        .filter { it.isContentShown }
        .take(1)
        .collectFlow(lifecycleOwner) {
            // take(1) ends collection after the first match, so content being hidden and shown
            // again never calls this twice. If content is never shown, it is never called.
            onContentShown()
        }
}
