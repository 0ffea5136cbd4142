package com.brinotix.translator.activity.compose.ui.screen.translator.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tordazo.chatgpt.data.CoinsRepository
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.HistoryDB
import com.lanlevio.language.translator.free.speak.translate.database.HistoryDao
import com.lanlevio.language.translator.free.speak.translate.database.PremDao
import com.brinotix.core.translator.Translator
import com.brinotix.core.translator.TranslatorsFactory
import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.translator.activity.compose.ui.common.HistoryResult
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRate
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateUseCase
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.RateUsHelper
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.brinotix.translator.utils.stt.SpeechRecognizer
import com.brinotix.translator.utils.tts.TTSEngine
import com.tordazo.translator.clipboard.ClipboardProcessor
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.update

class TranslatorScreenViewModel(
    private val database: AppDatabase,
    private val clipboardProcessor: ClipboardProcessor,
    internal val translatorsFactory: TranslatorsFactory,
    internal val ttsEngine: TTSEngine,
    internal val coinsRepository: CoinsRepository,
    internal val rateUsHelper: RateUsHelper,
    internal val speechRateUseCase: SpeechRateUseCase,
    internal val localPreferences: LocalPreferences,
    internal val speechRecognizer: SpeechRecognizer,
    internal val languagesRepository: LanguagesRepository
) : ViewModel() {

    private val historyDao: HistoryDao = database.historyDao()
    internal val premiumDao: PremDao = database.premDao()
    private var translateJob: Job? = null

    /**
     * Chosen once from the saved flag: Offline if set, otherwise Classic, never AI at this point.
     */
    internal var translator: Translator = translatorsFactory.getTranslator(
        if (localPreferences.isOfflineMode())
            TranslateMode.Offline
        else TranslateMode.Classic
    )

    internal val _uiState = MutableStateFlow(TranslatorScreenState())
    val uiState = _uiState.asStateFlow()

    //null - unknown, false - output, true - input
    private var isLastSpokedInput: Boolean? = null
    internal var speakStateJob: Job? = null

    /**
     * Matched by exact runtime class. An event listed here leaves current speech playing, and any
     * event not listed stops it before it is handled.
     */
    private val eventsWhereSpeakStoppingIsNotNecessary : Array<Class<out TranslatorScreenEvent>> = arrayOf(
        TranslatorScreenEvent.SpeakInput::class.java,
        TranslatorScreenEvent.CopyInput::class.java,
        TranslatorScreenEvent.SpeakOutput::class.java,
        TranslatorScreenEvent.CopyOutput::class.java,
        TranslatorScreenEvent.ChangeSpeechSpeechInput::class.java,
        TranslatorScreenEvent.ChangeSpeechSpeechOutput::class.java,
        TranslatorScreenEvent.DismissSpeechSpeedDialog::class.java,
        TranslatorScreenEvent.OnSelectSpeechRate::class.java,
        TranslatorScreenEvent.OnAutoSpeakChanged::class.java,
    )

    //UI events related code
    fun handleEvent(translatorScreenEvent: TranslatorScreenEvent) = viewModelScope.launch {
        // This runs before dispatch so that speak and copy events can act on the speech currently
        // playing.
        stopSpeakingIfNecessary(translatorScreenEvent)
        when (translatorScreenEvent) {
            TranslatorScreenEvent.BackPressed -> Unit
            is TranslatorScreenEvent.InputChanged -> inputTextChanged(translatorScreenEvent.text)
            TranslatorScreenEvent.ClearInput -> clearInputClicked()
            TranslatorScreenEvent.SpeakInput -> speakInput()
            TranslatorScreenEvent.CopyInput -> copyInputText()
            TranslatorScreenEvent.PastInput -> pasteInputText()
            TranslatorScreenEvent.SwapTranslates -> swapLanguages()
            is TranslatorScreenEvent.ChangeTranslateMode -> changeTranslateMode(translatorScreenEvent.translateMode)
            TranslatorScreenEvent.SpeakOutput -> speakOutput()
            TranslatorScreenEvent.CopyOutput -> copyOutputText()
            TranslatorScreenEvent.RetryTranslate -> translateText()
            TranslatorScreenEvent.ShareOutput -> Unit //do nothing
            is TranslatorScreenEvent.ChangeSpeechSpeechInput -> changeSpeechSpeed(translatorScreenEvent.isLongPress)
            is TranslatorScreenEvent.ChangeSpeechSpeechOutput -> changeSpeechSpeed(translatorScreenEvent.isLongPress)
            TranslatorScreenEvent.DismissSpeechSpeedDialog -> closeSpeechSpeedDialog()
            is TranslatorScreenEvent.OnSelectSpeechRate -> setSpeechRate(translatorScreenEvent.speechRate)
            TranslatorScreenEvent.OpenHistory -> Unit //do nothing
            is TranslatorScreenEvent.OnAutoSpeakChanged -> setAutoSpeak(translatorScreenEvent.isAutoSpeak)
            TranslatorScreenEvent.OpenPremium -> Unit //do nothing
            is TranslatorScreenEvent.ChangeInputLanguage -> stopVoiceInput()
            is TranslatorScreenEvent.ChangeOutputLanguage -> stopVoiceInput()
            // Clearing first stops any earlier recognition and speech, so listening starts on
            // empty input in the current input language.
            TranslatorScreenEvent.StartVoiceInput -> {
                clearInputClicked()
                speechRecognizer.listen(languagesRepository.getInputLanguage().languageCode)
            }
            TranslatorScreenEvent.StopVoiceInput -> stopVoiceInput()
            TranslatorScreenEvent.SetRecommendedInputLanguage -> setRecommendedLanguage()
            TranslatorScreenEvent.RateTranslation -> {
                sendFirebaseEvent("tscreen_rate_button", null)
                showRateTranslationBottomSheet(true)
            }

            // Leaving the screen stops the translation job, speech and recognition together.
            TranslatorScreenEvent.OnScreenPaused -> {
                translateJob?.cancel()
                stopSpeaking()
                stopVoiceInput()
            }
            // Speech and recognition stop before translating, so the new result is not mixed with
            // playback or dictation of the old text.
            TranslatorScreenEvent.Translate -> {
                stopSpeaking()
                stopVoiceInput()
                translateText()
            }
            is TranslatorScreenEvent.OpenTranslateModeBottomSheet -> openTranslateModeBottomSheet(translatorScreenEvent)
            TranslatorScreenEvent.CloseTranslateModeBottomSheet -> closeTranslateModeBottomSheet()
            TranslatorScreenEvent.OpenRateTranslate -> showRateTranslationBottomSheet(true)
            TranslatorScreenEvent.CloseRateTranslate -> hideRateTranslationBottomSheet()
        }
    }

    private fun stopSpeaking() {
        ttsEngine.stopSpeak()
    }

    private fun stopVoiceInput() {
        speechRecognizer.stop()
        speechRecognizer.reset()
    }

    val outputText: String
        get() = _uiState.value.outputText

    /**
     * Stays null until setOnNeedShowToast is called.
     */
    private var onNeedShowToast: ((Int) -> Unit)? = null

    fun setOnNeedShowToast(onNeedShowToast: (Int) -> Unit) {
        this.onNeedShowToast = onNeedShowToast
    }

    /**
     * initTranslator runs before any collector starts, so a saved offline mode is already in the
     * state when they read it. The children without an explicit dispatcher inherit IO from this
     * coroutine, so all eight run on IO.
     */
    fun startCollecting() = viewModelScope.launch(Dispatchers.IO) {
        initTranslator()
        launch(Dispatchers.IO) { collectWork1() }
        launch(Dispatchers.IO) { collectWork2() }
        launch(Dispatchers.IO) { collectWork3() }
        launch(Dispatchers.IO) { collectWork4() }
        launch(Dispatchers.IO) { collectWork5() }
        launch { collectWork6() }
        launch { collectWork7() }
        launch { collectWork8() }
    }

    /**
     * This only ever lifts the block, and only when the balance is positive. It never sets it.
     */
    internal fun checkIfOverlayShouldBeHidden(currentCoins: Int) {
        viewModelScope.launch {
            if (_uiState.value.aiBlocked && currentCoins > 0) {
                _uiState.update { it.copy(aiBlocked = false) }
            }
        }
    }

    /**
     * Both languages are looked up before either is set. If one is unknown, nothing changes,
     * rather than leaving one side switched. The text then goes through InputChanged, so it is
     * trimmed and stops speech like typed input.
     */
    fun handleHistory(historyResult: HistoryResult) {
        viewModelScope.launch {
            val inputLanguage = languagesRepository.getLanguage(
                historyResult.inputLanguageCode,
                historyResult.inputLanguageRegion
            ) ?: return@launch
            val outputLanguage = languagesRepository.getLanguage(
                historyResult.outputLanguageCode,
                historyResult.outputLanguageRegion
            ) ?: return@launch
            languagesRepository.setInputLanguage(inputLanguage)
            languagesRepository.setOutputLanguage(outputLanguage)
            handleEvent(TranslatorScreenEvent.InputChanged(historyResult.inputText))
        }
    }

    /**
     * Only Offline is written. Otherwise the mode from the default state is kept.
     */
    private fun initTranslator() {
        localPreferences.let { sharedPrefHelper ->
            if (sharedPrefHelper.isOfflineMode()) {
                _uiState.update {
                    it.copy(
                        translateMode = TranslateMode.Offline
                    )
                }
            }
        }
    }

    /**
     * The recommendation is cleared only after the language is applied. If it is missing or
     * unknown, it stays in the state.
     */
    private fun setRecommendedLanguage() = viewModelScope.launch {
        val recommendedInputLanguage = _uiState.value.recommendedInputLanguage ?: return@launch
        val language = languagesRepository.getLanguage(recommendedInputLanguage) ?: return@launch
        languagesRepository.setInputLanguage(language)
        _uiState.update {
            it.copy(recommendedInputLanguage = null)
        }
    }

    /**
     * The maximum comes from the current translator, not from MAX_TEXT_LENGTH.
     */
    internal fun updateTextLengthInfo() {
        _uiState.update {
            it.copy(
                textLengthInfo = TranslatorScreenState.TextLengthInfo(
                    currentText = it.inputText.length,
                    maxTextLength = translator.getMaxTextLength()
                )
            )
        }
    }

    private fun changeSpeechSpeed(isLongPress: Boolean) {
        viewModelScope.launch {
            changeSpeechSpeedWork(isLongPress)
        }
    }

    internal fun openSpeechSpeedDialog() {
        _uiState.update { it.copy(isSpeechSpeedDialogShown = true) }
    }

    private fun setSpeechRate(speechRate: SpeechRate) {
        viewModelScope.launch {
            speechRateUseCase.select(speechRate)
        }
    }

    /**
     * Replays only while one side is marked as speaking.
     */
    internal fun speakAgain() {
        if (_uiState.value.anySpeaking())
            ttsEngine.speakAgainText()
    }

    private fun closeSpeechSpeedDialog() {
        _uiState.update {
            it.copy(
                isSpeechSpeedDialogShown = false
            )
        }
    }

    private fun setAutoSpeak(isAutoSpeak: Boolean) {
        localPreferences.setAutoSpeak(isAutoSpeak)
    }

    // END UI-EVENTS related

    private fun stopSpeakingIfNecessary(translatorScreenEvent: TranslatorScreenEvent) {
        if (!eventsWhereSpeakStoppingIsNotNecessary.contains(translatorScreenEvent.javaClass)) {
            ttsEngine.stopSpeak()
        }
    }

    private fun speakInput() {
        viewModelScope.launch(Dispatchers.Main) {
            isLastSpokedInput = true
            speak(
                _uiState.value.inputText,
                languagesRepository.getInputLanguage().languageCode,
                true
            )
        }
    }

    private fun speakOutput() {
        viewModelScope.launch(Dispatchers.Main) {
            isLastSpokedInput = false
            speak(
                _uiState.value.outputText,
                languagesRepository.getOutputLanguage().languageCode,
                false
            )
        }
    }

    /**
     * Recognition, speech and the running translation job are stopped before the fields are
     * cleared.
     */
    private fun clearInputClicked() {
        stopVoiceInput()
        ttsEngine.stopSpeak()
        translateJob?.cancel()
        _uiState.update {
            it.copy(
                inputText = "",
                outputText = "",
                recommendedInputLanguage = null,
                inputIsSpeaking = false,
                outputLanguage = null
            )
        }
    }

    private fun inputTextChanged(inputText: String) {
        // Input longer than the limit is cut, not rejected. For example, 15,200 pasted characters
        // keep the first 15,000. No translation starts here.
        val trimmedInputText = inputText.take(MAX_TEXT_LENGTH)
        _uiState.update {
            it.copy(
                inputText = trimmedInputText,
            )
        }
        updateTextLengthInfo()
        ttsEngine.stopSpeak()
    }

    /**
     * Cancelling the previous job first means only the most recent request keeps running.
     */
    private fun translateText(forTestText: String? = null) {
        translateJob?.cancel()
        translateJob = viewModelScope.launch(Dispatchers.IO) {
            translateTextWork(
                forTestText
            )
        }
    }

    /**
     * Only AI mode spends coins, one per call. Other modes return without touching the balance.
     */
    internal fun decreaseAiCoins() {
        if (_uiState.value.translateMode !is TranslateMode.AI) {
            return
        }
        viewModelScope.launch {
            coinsRepository.removeCoins(1)
        }
    }

    /**
     * The guard flag is cleared here, so repeated swap taps are ignored until something sets it
     * again. Output becomes input and is cut to MAX_TEXT_LENGTH. Input becomes output uncut.
     */
    private fun swapLanguages() = viewModelScope.launch {
        if (!_uiState.value.isSwapLanguagesEnabled)
            return@launch
        _uiState.update {
            it.copy(
                inputText = it.outputText.take(MAX_TEXT_LENGTH),
                outputText = it.inputText,
                recommendedInputLanguage = null,
                outputIsSpeaking = false,
                isSwapLanguagesEnabled = false
            )
        }
        languagesRepository.swapLanguages()
    }

    private fun copyInputText() {
        val inputText = _uiState.value.inputText
        clipboardProcessor.copyText(inputText)
    }

    private fun copyOutputText() {
        val outputText = _uiState.value.outputText
        clipboardProcessor.copyText(outputText)
    }

    /**
     * Paste replaces the input, clears the previous output and starts translating at once.
     */
    private fun pasteInputText() {
        _uiState.update {
            it.copy(
                inputText = clipboardProcessor.getText(),
                outputText = "",
                inputIsSpeaking = false,
                outputLanguage = null
            )
        }
        translateText()
    }

    /**
     * Only Offline is persisted. AI and Classic both store false, so after a restart
     * initTranslator restores only Offline. The text is retranslated in the new mode right away.
     */
    private fun changeTranslateMode(translateMode: TranslateMode) {
        localPreferences.setOfflineMode(translateMode is TranslateMode.Offline)
        _uiState.update {
            it.copy(
                translateMode = translateMode
            )
        }
        translateText()
    }

    /**
     * Speaking the side that is already speaking goes through speakOrStop. Any other request stops
     * current speech first and then starts anew. The previous state collector is cancelled so that
     * only one collector updates the speaking flags.
     */
    private fun speak(text: String, languageCode: String, isInput: Boolean) {
        speakStateJob?.cancel()
        if (isInput) {
            if (_uiState.value.inputIsSpeaking) {
                ttsEngine.speakOrStop(text, languageCode)
            } else {
                ttsEngine.stopSpeak()
                ttsEngine.speak(text, languageCode)
            }
        } else {
            if (_uiState.value.outputIsSpeaking) {
                ttsEngine.speakOrStop(text, languageCode)
            } else {
                ttsEngine.stopSpeak()
                ttsEngine.speak(text, languageCode)
            }
        }
        speakStateJob = viewModelScope.launch {
            ttsEngine.getSpeakStateFlow()
                .cancellable()
                .collect(speakCollector(isInput))
        }
    }

    /**
     * Text and languages are read when the coroutine runs on IO, not at call time. A change in
     * between is what gets saved.
     */
    internal fun saveToHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            val inputLanguage = languagesRepository.getInputLanguage()
            val outputLanguage = languagesRepository.getOutputLanguage()
            val historyDB = HistoryDB(
                inputLanguageCode = inputLanguage.languageCode,
                inputLanguageRegion = inputLanguage.region,
                inputText = _uiState.value.inputText,
                outputLanguageCode = outputLanguage.languageCode,
                outputLanguageRegion = outputLanguage.region,
                outputText = _uiState.value.outputText,
                saveData = Date()
            )
            historyDao.addHistory(historyDB)
        }
    }

    private fun showRateTranslationInCurrentSession() : Boolean {
        return localPreferences.getLaunchCount() == 1
                || localPreferences.getLaunchCount() == 3
                || localPreferences.getLaunchCount() == 6
                || localPreferences.getLaunchCount() == 12
                || (localPreferences.getLaunchCount() >= 13 && localPreferences.getLaunchCount() % 6 == 0)
    }

    // Shown on explicit request, or after every second translation until it has been shown once
    private fun showRateTranslationBottomSheet(byRateTranslateButtonClick :Boolean = false) {
        // The counter is read three times. For example, 2 or 4 shows the sheet if it was never
        // marked shown, while 0 or 3 does not.
        val showRateTranslateBottomSheet =
            byRateTranslateButtonClick || (((localPreferences.getTranslateCounter() % 2) == 0
                    && (localPreferences.getTranslateCounter() > 0)
                    && (!localPreferences.isRateTranslationWasShowed())))

        _uiState.update {
            it.copy(
                rateTranslationSheetShown = showRateTranslateBottomSheet
            )
        }
    }

    /**
     * Dismissing marks the sheet as shown, which ends the automatic showing after translations. An
     * explicit request still opens it.
     */
    private fun hideRateTranslationBottomSheet() {
        localPreferences.setRateTranslationWasShowed(true)
        _uiState.update {
            it.copy(
                rateTranslationSheetShown = false
            )
        }
    }

    private fun openTranslateModeBottomSheet(event: TranslatorScreenEvent.OpenTranslateModeBottomSheet) {
        _uiState.update {
            it.copy(
                isTranslateModeBottomSheetShown = true,
                requestKeyboardOnDismiss = event.requestKeyboardOnDismiss
            )
        }
    }

    private fun closeTranslateModeBottomSheet() {
        _uiState.update {
            it.copy(
                isTranslateModeBottomSheetShown = false
            )
        }
    }

    companion object {
        private const val MAX_TEXT_LENGTH = 15_000
    }
}
