package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid

/**
 * Outcome of an eID reading session: whether the applicant confirmed it, and what to tell them.
 */
internal sealed class EidSessionState(val isConfirmed: Boolean, val message: String)
