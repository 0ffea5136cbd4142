/*
 * On each call, this looks up a SpeechRecognizer in the given component's Koin scope and passes
 * the optional qualifier and parameter producer straight through. Whether calls share one instance
 * depends on how the scope defines it.
 */
package com.brinotix.translator.activity.conversation

import android.content.ComponentCallbacks
import com.brinotix.translator.utils.stt.SpeechRecognizer
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SpeechRecognizerInjector(private val callbacks: ComponentCallbacks,
	private val qualifier:Qualifier?,
	private val function:(() -> ParametersHolder)?) : Function0<SpeechRecognizer?> {
    override fun invoke(): SpeechRecognizer? {
	    	    return callbacks.getKoinScope().get<SpeechRecognizer>(SpeechRecognizer::class, qualifier, function)
	    	}
	
}
