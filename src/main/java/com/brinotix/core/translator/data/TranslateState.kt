/*
 * Lifecycle of a translation as exposed by the translator's state flow.
 */
package com.brinotix.core.translator.data

sealed class TranslateState {
    data object Pending : TranslateState()
    data object Loading : TranslateState()
    /**
     * Success and Error are plain classes that compare by identity, so two Error values in a row
     * are distinct and a StateFlow still emits the second one.
     */
    class Success(val translateResult: TranslateResult) : TranslateState()
    class Error(val exception: TranslateException = TranslateException.Unknown) : TranslateState()
}
