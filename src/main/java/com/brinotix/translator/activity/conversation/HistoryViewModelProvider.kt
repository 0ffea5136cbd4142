/*
 * When invoked, this resolves a HistoryViewModel through Koin, using the given activity's
 * ViewModelStore and Koin scope. If an extras producer was supplied, each call uses its result;
 * otherwise it uses the activity's default creation extras. The qualifier and parameter producer
 * are passed to resolveViewModel unchanged.
 */
package com.brinotix.translator.activity.conversation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.brinotix.translator.repository.HistoryViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class HistoryViewModelProvider(private val activity: ComponentActivity,
	private val qualifier:Qualifier?,
	private val extrasProducer:(() -> CreationExtras)?,
	private val parameters:(() -> ParametersHolder)?) : Function0<HistoryViewModel> {
    override fun invoke(): HistoryViewModel {
	    	    return resolveViewModel(HistoryViewModel::class,
	    	    	   			    viewModelStore = activity.viewModelStore,
	    	    	   			    extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
	    	    	   			    qualifier = qualifier,
	    	    	   			    scope = activity.getKoinScope(),
	    	    	   			    parameters = parameters)
	    	}
	
}
