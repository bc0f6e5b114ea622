/*
 * An unconfirmed session state that keeps the PIN and optional CAN a read was started with.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid

internal data class SNSEidStartReadingException(val cardPin: String, val cardCan: String?):
    EidSessionState(isConfirmed = false, message = "Authentication is not started")
