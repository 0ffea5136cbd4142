/*
 * Resolves the LanguagesRepository from the Koin scope of the given Android component, exposed as
 * a no-argument function that can be called whenever the repository is needed.
 */
package com.brinotix.translator.activity.conversation

import android.content.ComponentCallbacks
import com.brinotix.translator.languages.LanguagesRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LanguagesRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> LanguagesRepository {
    /**
     * Each call looks the repository up again, passing through the optional qualifier and the
     * lazily built parameters.
     */
    override fun invoke(): LanguagesRepository {
        return callbacks.getKoinScope()
            .get(
                clazz = LanguagesRepository::class,
                qualifier = qualifier,
                parameters = parameters
            )
    }
}
