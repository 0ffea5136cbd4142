// Stand-in for Adapty's result types (io.adapty:android-sdk, not served): a value or an error
// with its cause.
package com.adapty.utils

sealed class AdaptyResult<out T> {

    class Success<T>(val value: T) : AdaptyResult<T>()

    class Error(val error: AdaptyError) : AdaptyResult<Nothing>()
}

class AdaptyError(val originalError: Throwable) : Exception(originalError.message, originalError)
