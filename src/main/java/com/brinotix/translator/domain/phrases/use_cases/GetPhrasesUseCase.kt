/*
 * Produces the phrases for one category as pairs of input-language and output-language text. It
 * loads the category's packs through its jsonQuery and reads the current input and output language
 * codes. It then picks the pack for each language and pairs them by index into PhraseUI items. The
 * flow emits exactly once: a PhrasesUI, or null when either language has no pack.
 */
package com.brinotix.translator.domain.phrases.use_cases

import com.brinotix.translator.domain.phrases.PhraseCategoriesMapper
import com.brinotix.translator.domain.phrases.model.PhraseUI
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryID
import com.brinotix.translator.domain.phrases.model.PhrasesUI
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.phrases.PhrasesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetPhrasesUseCase(
    private val languagesRepository : LanguagesRepository,
    private val phrasesRepository : PhrasesRepository
)  {

    /**
     * The body runs each time the flow is collected, so every collection reloads the phrases and
     * re-reads both languages.
     */
    fun getPhrasesFlow(phrasesCategoryID: PhrasesCategoryID) : Flow<PhrasesUI?> = flow {
        val phrases = phrasesRepository.getPhrasesByCategory(
            phrasesCategoryID.jsonQuery
        )

        val inputLanguageCode = languagesRepository.getInputLanguage().languageCode
        val outputLanguageCode = languagesRepository.getOutputLanguage().languageCode

        // Emits null when no phrases exist for one of the selected languages
        val firstLanguagePhrases = phrases.phrasesPacks
            .firstOrNull { it.languageCode == inputLanguageCode }
            ?.phrases ?: run {
                // return@flow ends the flow right after this null, so the collector gets no second
                // value.
                emit(null)
                return@flow
            }

        val secondLanguagePhrases = phrases.phrasesPacks
            .firstOrNull { it.languageCode == outputLanguageCode }
            ?.phrases ?: run {
                emit(null)
                return@flow
            }

        val uiList = buildList {
            // Pairing stops at the shorter pack so indexing stays in range. For example, 10 input
            // phrases and 8 output phrases give 8 items, and the last two inputs are dropped.
            val listSize = getMinSizeOf(
                firstLanguagePhrases,
                secondLanguagePhrases
            )
            repeat(listSize) { i ->
                val firstPhraseUI = PhraseUI(
                    originalText = firstLanguagePhrases[i],
                    translatedText = secondLanguagePhrases[i]
                )
                add(firstPhraseUI)
            }
        }

        emit(
            PhrasesUI(
                phrasesCategoryUI = PhraseCategoriesMapper.mapCategoryById(phrasesCategoryID),
                phrases = uiList
            )
        )
    }

    private fun <T> getMinSizeOf(list1 : List<T>, list2 : List<T>) : Int {
        return list1.size.coerceAtMost(list2.size)
    }

}
