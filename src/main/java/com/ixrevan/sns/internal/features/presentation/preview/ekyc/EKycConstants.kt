/*
 * Holds the tag constant used by the e-KYC preview code.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

internal object EKycConstants {
    const val tag = "EKyc"
}
