package com.ixrevan.sns.internal.features.data.repository.sumsubid

import com.ixrevan.sns.internal.log.LogTags

/**
 * The SDK's own receiver of the reusable-identity sign-in outcomes: it writes them to the log.
 */
internal class LoggingLoginRepository : LoginRepository {
    override fun onAuthenticated(email: String, isNewUser: Boolean) {
        // Only the flag is logged; the email stays out of the log.
        LogTags.i(TAG, "Signed in, new user: $isNewUser")
    }

    override fun onCodeChecked(success: Boolean, error: String?) {
        // orEmpty keeps a missing error from printing as "null".
        LogTags.i(TAG, "Code checked: $success ${error.orEmpty()}")
    }

    private companion object {
        const val TAG = "SumsubId"
    }
}
