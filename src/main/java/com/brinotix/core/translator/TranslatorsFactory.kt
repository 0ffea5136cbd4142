/*
 * Builds a Translator for a given TranslateMode. AI gets the chat repository, the languages
 * repository and the chosen model, Offline gets only the languages repository, and Classic takes
 * no dependencies. Each call creates a new instance, so no state flow is shared between
 * translators. Because TranslateMode is sealed and the when has no else branch, adding a mode will
 * not compile until a branch is added here.
 */
package com.brinotix.core.translator

import tordazo.chatgpt.data.ChatRepository
import com.brinotix.core.translator.data.AiModel
import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.translator.languages.LanguagesRepository

class TranslatorsFactory(
    private val repository: ChatRepository,
    private val languagesRepository: LanguagesRepository,
) {

    private fun getClassic(): ClassicTranslator {
        return ClassicTranslator()
    }

    private fun getAi(aiModel: AiModel): AITranslator {
        return AITranslator(
            repository = repository,
            languageRepository = languagesRepository,
            aiModel = aiModel,
        )
    }

    private fun getOffline(): OfflineTranslator {
        return OfflineTranslator(languagesRepository)
    }

    fun getTranslator(translateMode: TranslateMode): Translator {
        return when (translateMode) {
            is TranslateMode.AI -> getAi(translateMode.aiModel)
            TranslateMode.Classic -> getClassic()
            TranslateMode.Offline -> getOffline()
        }
    }
}
