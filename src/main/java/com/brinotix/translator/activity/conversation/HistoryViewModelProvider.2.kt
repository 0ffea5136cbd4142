/*
 * When invoked, builds a HistoryViewModel through Koin. The view model store comes from the owner
 * producer, the creation extras from the extras producer or the fragment's defaults, and the Koin
 * scope from the fragment.
 */
package com.brinotix.translator.activity.conversation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.brinotix.translator.repository.HistoryViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class FragmentHistoryViewModelProvider(private val fragment: Fragment,
                               private val qualifier: Qualifier?,
                               private val ownerProducer: () -> ViewModelStoreOwner,
                               private val extrasProducer: (() -> CreationExtras)?,
                               private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
  override operator fun invoke(): ViewModel {
    // The view model is kept in this owner's store, so its lifetime follows that owner, which need
    // not be the fragment.
    val storeOwner = ownerProducer().viewModelStore
    val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    // The scope is always taken from the fragment, even when the store owner is a different
    // object.
    val koinScope = fragment.getKoinScope()
    return resolveViewModel(HistoryViewModel::class, storeOwner, null, extras, qualifier, koinScope, parameters)
  }
}
