package com.ixrevan.sns.internal.features.data.repository.sumsubid

/**
 * Receives the outcome of the reusable-identity sign-in steps.
 */
internal interface LoginRepository {
    fun onAuthenticated(email: String, isNewUser: Boolean)
    /**
     * error may be null; the logging receiver prints it as empty.
     */
    fun onCodeChecked(success: Boolean, error: String?)
}
