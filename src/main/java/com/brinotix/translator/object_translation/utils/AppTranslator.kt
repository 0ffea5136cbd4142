/*
 * Declares how the object-translation screen reads the selected language, opens language selection
 * and translates text, with the result returned through a callback.
 */
package com.brinotix.translator.object_translation.utils

import android.content.Context
import com.brinotix.translator.object_translation.ObjectTranslateLanguage
import kotlinx.coroutines.flow.StateFlow

interface AppTranslator {
    val selectedLanguage: StateFlow<ObjectTranslateLanguage>

    fun navigateToLanguageSelection(context: Context)

    suspend fun translateText(text: String, langCode: String, onResult: (String) -> Unit)
}
