/*
 * Toggles whether a language is kept for offline use. It reads the stored Prem record, and when
 * its prIdNeeded flag is false it downloads or deletes the language through the repository;
 * otherwise it opens the in-app paywall. The repository does the download and delete work, and
 * this class only picks one of them from the language's current state.
 */
package com.brinotix.translator.domain.languages

import android.content.Context
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import com.lanlevio.language.translator.free.speak.translate.database.PremDao
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.languages.model.OfflineLanguageState

class DownloadOrDeleteOfflineLanguageUseCase(database: AppDatabase, private val languagesRepository: LanguagesRepository) {
    private val premiumDao: PremDao  = database.premDao()

    suspend operator fun invoke(context: Context, language: Language) {
        // A missing record falls back to a default-constructed Prem, so the flag check never sees
        // null.
        val isLanguagesPurchased = (premiumDao.getPrem() ?: Prem()).prIdNeeded
        if (!isLanguagesPurchased) {
            processLanguage(language)
        } else {
            AdaptyPaywallActivity.open(context, AdaptyPlacement.InApp)
        }
    }

    private fun processLanguage(language: Language) {
        // LOADING and NOT_SUPPORTED do nothing, so repeated taps while a download runs start no
        // new work.
        when (language.state) {
            OfflineLanguageState.CAN_DOWNLOAD -> downloadOfflineLanguage(language)
            OfflineLanguageState.LOADING -> {}
            OfflineLanguageState.DOWNLOADED -> deleteOfflineLanguage(language)
            OfflineLanguageState.NOT_SUPPORTED -> {}
        }
    }

    private fun deleteOfflineLanguage(language: Language) {
        languagesRepository.deleteDownloadedLanguage(language.languageCode)
    }

    private fun downloadOfflineLanguage(language: Language) {
        languagesRepository.downloadLanguage(language.languageCode)
    }
}
