package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One verification step document; type is its id doc set type (e.g. "PROOF_OF_RESIDENCE").
 */
@Parcelize
data class Document(val type: DocumentType) : Parcelable

@Parcelize
data class DocumentType(val value: String) : Parcelable

/**
 * The constant name is sent as idDocSubType in the upload metadata.
 */
enum class IdentitySide { FRONT_SIDE, BACK_SIDE }
