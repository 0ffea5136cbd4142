package com.brinotix.translator.activity.conversation

import android.content.ComponentCallbacks

import com.brinotix.core.translator.TranslatorsFactory

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Wraps a Koin lookup of TranslatorsFactory in a function object, so the factory is resolved only
 * when invoke runs.
 */
class TranslatorsFactoryLookup(private val callbacks: ComponentCallbacks,
                               private val qualifier: Qualifier?,
                               private val parameters: (() -> ParametersHolder)?
) : () -> TranslatorsFactory {
  /**
   * Each call resolves again from the component's Koin scope, passing the stored qualifier and
   * parameters producer through unchanged.
   */
  override fun invoke(): TranslatorsFactory = callbacks.getKoinScope().get(TranslatorsFactory::class, qualifier, parameters)
}
