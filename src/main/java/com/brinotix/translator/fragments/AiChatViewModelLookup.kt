/*
 * Resolves an AIChatViewModel on demand: each invoke asks the Koin scope tied to the given
 * component for one.
 */
package com.brinotix.translator.fragments

import android.content.ComponentCallbacks

import com.brinotix.translator.vm.AIChatViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AiChatViewModelLookup(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<AIChatViewModel> {

    override operator fun invoke(): AIChatViewModel {
        // Qualifier and parameter supplier pass through unchanged; either may be null.
        return callbacks.getKoinScope().get<AIChatViewModel>(qualifier = qualifier, parameters = parameters)
    }
}
