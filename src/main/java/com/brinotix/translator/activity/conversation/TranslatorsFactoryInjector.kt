/*
 * On each invocation, this fetches a TranslatorsFactory from the component's Koin scope and
 * forwards the optional qualifier and parameters producer unchanged. The lifetime of the returned
 * factory is set by its Koin definition, not here.
 */
package com.brinotix.translator.activity.conversation

import android.content.ComponentCallbacks
import com.brinotix.core.translator.TranslatorsFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TranslatorsFactoryInjector(private val callbacks: ComponentCallbacks,
	private val qualifier:Qualifier?,
	private val function:(() -> ParametersHolder)?) : Function0<TranslatorsFactory?> {
    override fun invoke(): TranslatorsFactory? {
	    	    return callbacks.getKoinScope().get<TranslatorsFactory>(TranslatorsFactory::class, qualifier, function)
	    	}
	
}
