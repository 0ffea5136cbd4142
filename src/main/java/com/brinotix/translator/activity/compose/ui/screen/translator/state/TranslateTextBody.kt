/*
 * Runs one text translation for the translator screen view model. It takes the given text or, if
 * that is null, the current input, then checks the coin balance and premium record; this can show
 * the billing screen instead of translating. Otherwise it resets the result, shows the bot
 * animation, reads both language codes, and runs translateTextLaunch in a child coroutine
 * alongside translator.translate. coroutineScope returns only after both finish.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private suspend fun TranslatorScreenViewModel.translateTextBody(text: String?) = coroutineScope {
    val inputMessage = text ?: _uiState.value.inputText
    // An empty message does nothing, so no state changes and no billing check happen.
    if (inputMessage.isNotEmpty()) {
        val isFreeLimitExceeded = coinsRepository.getCoins() <= 0

        val prem = premiumDao.getPrem()
        val isAdsPurchased = prem != null && !prem.prIdNeeded

        // Billing wins only when all three hold. For example, 0 coins, no premium row and AI
        // translate on gives billing; a premium row whose prIdNeeded is false skips it.
        if (!isAdsPurchased && isFreeLimitExceeded && _uiState.value.isAiTranslate) {
            _uiState.update {
                it.copy(
                    isBillingScreenVisible = true,
                )
            }
            return@coroutineScope
        }
        _uiState.update {
            it.copy(
                translatedText = null,
                showLottieBot = true,
                isBillingScreenVisible = false
            )
        }
        val srcLang = languagesRepository.getInputLanguage().languageCode
        val dstLang = languagesRepository.getOutputLanguage().languageCode
        launch {
            translateTextLaunch(inputMessage)
        }
        translator.translate(
            source = srcLang,
            target = dstLang,
            text = inputMessage,
        )
    }

}
