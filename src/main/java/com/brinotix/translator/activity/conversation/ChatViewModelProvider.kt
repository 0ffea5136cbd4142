/*
 * Resolves the ChatViewModel from the Koin scope of the given Android component, exposed as a
 * no-argument function that can be called whenever the view model is needed.
 */
package com.brinotix.translator.activity.conversation

import android.content.ComponentCallbacks
import com.brinotix.translator.vm.ChatViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ChatViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ChatViewModel {
    /**
     * Each call asks the scope again, and whether that returns a fresh or shared instance depends
     * on how the definition is registered.
     */
    override fun invoke(): ChatViewModel {
        return callbacks.getKoinScope()
            .get(
                clazz = ChatViewModel::class,
                qualifier = qualifier,
                parameters = parameters
            )
    }
}
