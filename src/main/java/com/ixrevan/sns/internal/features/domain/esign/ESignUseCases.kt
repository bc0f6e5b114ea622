package com.ixrevan.sns.internal.features.domain.esign

import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import java.io.File

/**
 * Starts (or resumes) the e-signature submission of the session applicant.
 */
internal class ESignInitUseCase {
    /**
     * Each e-sign step returns a Result: runCatching turns a repository exception into a failure,
     * so callers get it as a value, not a throw.
     */
    suspend operator fun invoke(repository: ApplicantRepository): Result<ESignSubmissionResponse> =
        runCatching { repository.initESign() }
}

/**
 * Asks the backend to send the signing code.
 */
internal class ESignRequestCodeUseCase {
    suspend operator fun invoke(repository: ApplicantRepository): Result<ESignSubmissionResponse> =
        runCatching { repository.requestESign() }
}

/**
 * Saves the document with imageId into dir.
 */
internal class ESignDownloadUseCase {
    /**
     * A success may hold null; a null file is not a failure.
     */
    suspend operator fun invoke(repository: ApplicantRepository, imageId: Int, dir: File): Result<File?> =
        runCatching { repository.downloadESignDocument(imageId, dir) }
}

/**
 * Sends the code with the agreements the applicant ticked.
 */
internal class ESignConfirmUseCase {
    suspend operator fun invoke(repository: ApplicantRepository, request: ESignConfirmRequest): Result<ESignSubmissionResponse> =
        runCatching { repository.confirmESign(request) }
}
