package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdStepSettings
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.documents.DocumentsRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import java.util.Base64

internal class ConfigUseCase(private val serviceLocator: ServiceLocator)

internal class DocumentsUseCase(
    private val applicantRepository: ApplicantRepository,
    private val documentsRepository: DocumentsRepository,
) {
    /** Sends the values a step's form gives the applicant's fixed info (by field name). */
    suspend fun submit(applicantId: String, values: Map<String, String>): Applicant.Info =
        applicantRepository.updateFields(applicantId, values, null)
}

internal class DocumentInfoUseCase(
    private val document: Document,
    private val applicantRepository: ApplicantRepository,
    private val dataRepository: DynamicRepository,
)

/**
 * settings() is null both when no step has this idDocSetType and when the matching step has no
 * mrtd; only the first match counts. submit() uses the standard Base64 alphabet with padding, e.g.
 * bytes 01 02 03 become "AQID".
 */
internal class MrtdDataSource(
    private val applicantRepository: ApplicantRepository,
    private val commonRepository: CommonRepository,
) {
    /** The document whose chip the step [idDocSetType] reads, as the backend gives it with the steps. */
    suspend fun settings(idDocSetType: String): MrtdStepSettings? =
        applicantRepository.getVerificationSteps().firstOrNull { it.idDocSetType == idDocSetType }?.mrtd

    /** Sends the files read from the chip (Base64, in the order asked for) as the document's MRTD info. */
    suspend fun submit(applicantId: String, imageId: String, country: String, idDocType: String, files: List<ByteArray>) =
        applicantRepository.submitDocumentInfo(applicantId, imageId, country, idDocType, files.map { Base64.getEncoder().encodeToString(it) })
}
