/*
 * Resolves the chat view model from the Koin scope of an Android component, passing on an optional
 * qualifier and parameter supplier; as a no-argument function it can back a lazy property.
 */
package com.brinotix.translator.activity.conversation

import android.content.ComponentCallbacks
import com.brinotix.translator.vm.ChatViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ChatActivityInjectChatViewModel(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ChatViewModel {
    /**
     * Each call asks the scope again, and nothing is cached here.
     */
    override fun invoke(): ChatViewModel =
        thisInject.getKoinScope().get(ChatViewModel::class, qualifier, parameters)
}
