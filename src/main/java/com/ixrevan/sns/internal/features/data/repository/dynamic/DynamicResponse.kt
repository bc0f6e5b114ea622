package com.ixrevan.sns.internal.features.data.repository.dynamic

/**
 * State of a kept value: nothing loaded yet, a loaded value, or a failed load that may still hold
 * the previous value.
 */
internal sealed class DynamicResponse<T> {
    class Empty<T> : DynamicResponse<T>()
    class Success<T>(val value: T) : DynamicResponse<T>()
    class Error<T>(val value: T?, val error: Throwable) : DynamicResponse<T>()

    /**
     * A Success or Error holding null counts as having no value.
     */
    val hasValue: Boolean get() = getOrNull() != null

    fun getOrNull(): T? = when (this) {
        is Empty -> null
        is Success -> value
        is Error -> value
    }

    /**
     * An Error keeps serving its previous value; its cause is thrown only when it has none.
     */
    fun getOrThrow(): T = when (this) {
        is Empty -> throw IllegalStateException("No value loaded")
        is Success -> value
        is Error -> value ?: throw error
    }

    companion object {
        fun <T> success(value: T): DynamicResponse<T> = Success(value)
        fun <T> error(value: T?, e: Throwable): DynamicResponse<T> = Error(value, e)
    }
}
