package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.core.domain.base.ErrorMapper
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.documents.DocumentsRepository
import com.ixrevan.sns.internal.features.domain.DocumentsUseCase
import com.ixrevan.sns.internal.features.domain.appdata.ApplicantDataUseCase

/**
 * View model of the applicant-data step of [document].
 */
internal class ApplicantDataViewModel(
    private val document: Document,
    private val handle: SavedStateHandle,
    private val applicantRepository: ApplicantRepository,
    private val documentsRepository: DocumentsRepository,
    private val applicantDataUseCase: ApplicantDataUseCase,
    private val documentsUseCase: DocumentsUseCase,
    private val errorMapper: ErrorMapper,
) : ViewModel()
