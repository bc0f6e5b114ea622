package com.ixrevan.sns.internal.features.presentation.error

import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.features.data.model.common.ErrorModel
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/**
 * View model of the error screen showing [error].
 */
internal class ErrorViewModel(
    private val error: ErrorModel,
    private val commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
) : ViewModel()
