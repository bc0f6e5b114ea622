package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.documents.DocumentsRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

internal class ConfigUseCase(private val serviceLocator: ServiceLocator)

internal class DocumentsUseCase(
    private val applicantRepository: ApplicantRepository,
    private val documentsRepository: DocumentsRepository,
)

internal class DocumentInfoUseCase(
    private val document: Document,
    private val applicantRepository: ApplicantRepository,
    private val dataRepository: DynamicRepository,
)

internal class MrtdDataSource(
    private val applicantRepository: ApplicantRepository,
    private val commonRepository: CommonRepository,
)
