/*
 * Resolves a CoinsRepository on demand: each invoke asks the Koin scope tied to the given
 * component for one.
 */
package com.brinotix.translator.fragments

import android.content.ComponentCallbacks

import tordazo.chatgpt.data.CoinsRepository

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AiChatCoinsRepositoryLookup(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<CoinsRepository> {

    override operator fun invoke(): CoinsRepository {
        // Qualifier and parameter supplier pass through unchanged; either may be null.
        return callbacks.getKoinScope().get<CoinsRepository>(qualifier = qualifier, parameters = parameters)
    }
}
