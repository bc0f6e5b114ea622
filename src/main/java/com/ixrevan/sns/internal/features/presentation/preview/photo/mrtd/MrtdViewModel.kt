package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.MrtdDataSource

/**
 * View model of the MRTD (chip reading) screen; its arguments are the [MrtdArgs] keys in [handle].
 */
internal class MrtdViewModel(
    private val handle: SavedStateHandle,
    private val dataSource: MrtdDataSource,
    private val commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
) : ViewModel()
