package com.brinotix.translator.languages

import com.brinotix.translator.languages.database.LanguagesDatabase
import com.brinotix.translator.languages.database.entity.InputLanguageHistoryDb
import com.brinotix.translator.languages.database.entity.OutputLanguageHistoryDb
import com.brinotix.translator.languages.model.Language

import kotlinx.coroutines.flow.map

/**
 * This class is responsible for managing the languages
 * with which the user interacted recently
 *
 * @param languagesDatabase                         The database for the languages.
 * @property MAX_LANGUAGES_HISTORY                  The max size of the both the input and output
 *                                                      languages history
 * @property inputHistoryFlow                       The input languages history in reversed order
 * @property outputHistoryFlow                      The output languages history in reversed order
 */
class LanguagesHistoryController(languagesDatabase: LanguagesDatabase) {
    private val inputLanguageHistoryDao = languagesDatabase.inputLanguagesHistoryDao()
    private val outputLanguageHistoryDao = languagesDatabase.outputLanguagesHistoryDao()

    /**
     * Reversing the DAO order puts the last element of getHistory() first, while the first element
     * is the one dropped when the history is full.
     */
    val inputHistoryFlow = inputLanguageHistoryDao.getHistoryFlow().map { it.orEmpty().reversed() }
    val outputHistoryFlow = outputLanguageHistoryDao.getHistoryFlow().map { it.orEmpty().reversed() }

    companion object {
        const val MAX_LANGUAGES_HISTORY = 3
    }

    suspend fun addToInputHistory(language: Language) {
        // Pruning must run before the insert so the size check sees the count without the new
        // entry, e.g. 3 stored entries become 2 and then 3 again after the add.
        removeUnnecessaryInput(language)
        val languageDb =
            InputLanguageHistoryDb(languageCode = language.languageCode, region = language.region)

        inputLanguageHistoryDao.add(languageDb)
    }

    suspend fun addToOutputHistory(language: Language) {
        removeUnnecessaryOutput(language)
        val languageDb =
            OutputLanguageHistoryDb(languageCode = language.languageCode, region = language.region)

        outputLanguageHistoryDao.add(languageDb)
    }

    private suspend fun removeUnnecessaryInput(language: Language) {
        val input = inputLanguageHistoryDao.getHistory().orEmpty()
        // An entry matches only when both languageCode and region are equal, so one code with
        // another region stays a separate entry.
        val duplicate =
            input.filter { it.languageCode == language.languageCode && it.region == language.region }
        duplicate.forEach { inputLanguageHistoryDao.delete(it) }

        // A re-picked language takes its own place, so only a full history without it drops its
        // oldest entry.
        if (input.size - duplicate.size < MAX_LANGUAGES_HISTORY) return

        inputLanguageHistoryDao.delete(input.first())
    }

    private suspend fun removeUnnecessaryOutput(language: Language) {
        val output = outputLanguageHistoryDao.getHistory().orEmpty()
        val duplicates =
            output.filter { it.languageCode == language.languageCode && it.region == language.region }
        duplicates.forEach { outputLanguageHistoryDao.delete(it) }

        if (output.size - duplicates.size < MAX_LANGUAGES_HISTORY) return

        outputLanguageHistoryDao.delete(output.first())
    }
}
