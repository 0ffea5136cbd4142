/*
 * Supplies the languages repository from the Koin scope of the given Android component, as a
 * no-argument function that can back a lazy property.
 */
package com.brinotix.translator.activity.conversation

import android.content.ComponentCallbacks
import com.brinotix.translator.languages.LanguagesRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ChatActivityInjectLanguagesRepository(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> LanguagesRepository {
    /**
     * Resolution runs on every invoke, with the stored qualifier and parameters.
     */
    override fun invoke(): LanguagesRepository =
        thisInject.getKoinScope().get(LanguagesRepository::class, qualifier, parameters)
}
