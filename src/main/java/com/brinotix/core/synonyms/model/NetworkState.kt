/*
 * Models a request as loading, a typed success value, or a failure carrying its exception.
 */
package com.brinotix.core.synonyms.model

sealed class NetworkState<out T> {
    data class Success<T>(val data: T) : NetworkState<T>()
    data class Error(val exception: Exception) : NetworkState<Nothing>()
    data object Loading : NetworkState<Nothing>()
}
