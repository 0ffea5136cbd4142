/*
 * Forwards the negation of each value's prIdNeeded flag, so a Prem with true sends false; values
 * must be non-null Prem.
 */
package com.brinotix.translator.activity.compose.ui.common

class TranslatorToolbarMap2Collector<T>(private val thisUnsafeFlow: kotlinx.coroutines.flow.FlowCollector<Any?>): kotlinx.coroutines.flow.FlowCollector<T> {
        override suspend fun emit(value: T) {
            return thisUnsafeFlow.emit(!(value as com.lanlevio.language.translator.free.speak.translate.database.Prem).prIdNeeded)
        }
    }
