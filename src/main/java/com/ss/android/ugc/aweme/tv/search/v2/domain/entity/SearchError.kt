package com.ss.android.ugc.aweme.tv.search.v2.domain.entity

/**
 * The outcome of a history write or clear, as a value: EmptyError is success, ApiError a reply
 * with a non-zero status (its message and code), ClientError a transport or parsing failure.
 */
sealed class SearchError {
    object EmptyError : SearchError()

    class ApiError(private val message: String?, private val errorCode: Int) : SearchError() {
        fun getMessage(): String = message ?: ""

        fun getErrorCode(): Int = errorCode
    }

    class ClientError(private val message: String, val cause: Throwable? = null) : SearchError() {
        fun getMessage(): String = message
    }
}
