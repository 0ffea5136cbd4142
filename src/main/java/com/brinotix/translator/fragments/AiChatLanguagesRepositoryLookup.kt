/*
 * Resolves a LanguagesRepository on demand: each invoke asks the Koin scope tied to the given
 * component for one.
 */
package com.brinotix.translator.fragments

import android.content.ComponentCallbacks

import com.brinotix.translator.languages.LanguagesRepository

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AiChatLanguagesRepositoryLookup(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    Function0<LanguagesRepository> {

    override operator fun invoke(): LanguagesRepository {
        // Nothing is cached here; the qualifier and nullable parameter supplier pass straight
        // through on every call.
        return callbacks.getKoinScope().get<LanguagesRepository>(qualifier = qualifier, parameters = parameters)
    }
}
