/*
 * SDK errors: an unknown one without a message, or a general one.
 */
package com.ixrevan.sns.core.data.model

sealed class SNSException(message: String? = null) : Exception(message) {
    class Unknown : SNSException()
}

class SNSGeneralException(message: String) : SNSException(message)
