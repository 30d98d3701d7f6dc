/*
 * Wraps a value with its load state: success, failure with a reason, or loading, where failure and
 * loading can still carry earlier data.
 */
package com.dorletec.repo

sealed class Resource<T> private constructor(val data: T?) {

    class Success<T>(data: T): Resource<T>(data)

    class Error<T>(val reason: Throwable, data: T?): Resource<T>(data)

    class Loading<T>(data: T?): Resource<T>(data)

    companion object {
        fun <T> success(data: T): Resource<T> {
            return Success(data)
        }

        fun <T> error(reason: Throwable, data: T?): Resource<T> {
            return Error(reason, data)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Loading(data)
        }
    }
}
