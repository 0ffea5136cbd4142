/*
 * Causes of a failed translation: too-long input with both lengths, or Unknown.
 */
package com.brinotix.core.translator.data

sealed class TranslateException {

    data class MaxLengthExceeded(
        val maxLength: Int,
        val currentLength: Int,
    ) : TranslateException()

    data object Unknown : TranslateException()
}
