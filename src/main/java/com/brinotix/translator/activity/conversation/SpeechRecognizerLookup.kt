/*
 * Wraps a Koin lookup of SpeechRecognizer in a function object, so the recognizer is resolved only
 * when invoke runs.
 */
package com.brinotix.translator.activity.conversation

import android.content.ComponentCallbacks

import com.brinotix.translator.utils.stt.SpeechRecognizer

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SpeechRecognizerLookup(private val callbacks: ComponentCallbacks,
                             private val qualifier: Qualifier?,
                             private val parameters: (() -> ParametersHolder)?
) : () -> SpeechRecognizer {
  /**
   * Each call repeats the lookup in the component's Koin scope with the stored qualifier and
   * parameters producer.
   */
  override fun invoke(): SpeechRecognizer = callbacks.getKoinScope().get(SpeechRecognizer::class, qualifier, parameters)
}
