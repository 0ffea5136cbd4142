/*
 * Wraps a Koin lookup of AppDatabase in a function object, so nothing is resolved when the object
 * is constructed.
 */
package com.brinotix.translator.activity.conversation

import android.content.ComponentCallbacks

import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppDatabaseLookup(private val callbacks: ComponentCallbacks,
                        private val qualifier: Qualifier?,
                        private val parameters: (() -> ParametersHolder)?
) : () -> AppDatabase {
  /**
   * Each call asks the component's current Koin scope, passing the stored qualifier and parameters
   * producer through unchanged.
   */
  override fun invoke(): AppDatabase = callbacks.getKoinScope().get(AppDatabase::class, qualifier, parameters)
}
