package com.ixrevan.sns.internal.features.presentation.preview.photo

import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/**
 * View model of a screen that previews a captured document before going on.
 */
internal abstract class SNSPreviewPhotoDocumentViewModel(
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseStateViewModel<SNSPreviewPhotoDocumentViewModel.ViewState>(commonRepository, dynamicRepository) {

    /** [isContentShown] is false until the preview is ready to be looked at. */
    data class ViewState(val isContentShown: Boolean = false) : BaseViewModel.ViewStateMarker

    /**
     * Starts with the content not shown, so the continue button starts disabled.
     */
    override fun getDefaultState() = ViewState()

    /** The user accepted what the screen shows. */
    abstract fun onContinueClicked()
}
