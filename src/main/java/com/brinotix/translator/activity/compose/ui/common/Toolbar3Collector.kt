/*
 * Forwards each value to the wrapped collector as a Prem, replacing null with a new default Prem;
 * non-null values must already be Prem.
 */
package com.brinotix.translator.activity.compose.ui.common

class Toolbar3Collector<T>(private val thisUnsafeFlow: kotlinx.coroutines.flow.FlowCollector<Any?>): kotlinx.coroutines.flow.FlowCollector<T> {
        override suspend fun emit(value: T) {
            return thisUnsafeFlow.emit((value as com.lanlevio.language.translator.free.speak.translate.database.Prem?) ?: com.lanlevio.language.translator.free.speak.translate.database.Prem())
        }
    }
