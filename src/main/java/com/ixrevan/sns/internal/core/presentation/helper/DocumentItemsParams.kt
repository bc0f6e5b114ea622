/*
 * Groups an applicant, its status and its documents into one value, with equality and copy
 * generated by the data class.
 */
package com.ixrevan.sns.internal.core.presentation.helper

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.ApplicantStatus
import com.ixrevan.sns.internal.features.data.model.common.Document

data class DocumentItemsParams(
    val status: ApplicantStatus,
    val applicant: Applicant,
    val documents: List<Document>
)
