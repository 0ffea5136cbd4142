/*
 * Drives the translator screen: one TranslatorScreenState in _uiState is the single value the UI
 * observes, and every handler and collector changes it through update with copy. The UI sends
 * TranslatorScreenEvent values to handleEvent, which first stops text-to-speech unless the event
 * is exempt and then dispatches to a handler. startCollecting starts the collectors that keep the
 * state in step with the translate mode, both languages, the speech recognizer, TTS availability,
 * coins and speech rate. A translation runs in translateJob: translateTextWork checks coins and
 * purchase, then collects the chosen translator's states while it translates. A successful result
 * fills the output, spends an AI coin, saves history and may auto-speak or show the rating sheet.
 */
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
import com.brinotix.core.translator.data.TranslateState
import com.brinotix.translator.share.MyApplication
import com.brinotix.translator.utils.stt.SpeechRecognizerError
import com.brinotix.translator.utils.tts.TTSSpeakState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.update

/**
 * The database is used only to obtain the two DAOs below; translation, speech, clipboard, coins
 * and languages are all handled by the injected collaborators.
 */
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

    /**
     * Written only by saveToHistory, once for every successful translation.
     */
    private val historyDao: HistoryDao = database.historyDao()
    /**
     * Read at the start of every translation to decide whether the AI coin block may apply.
     */
    internal val premiumDao: PremDao = database.premDao()
    /**
     * Holds the running translation; translateText cancels it before starting a new one, so only
     * the newest request can write output, and ClearInput and OnScreenPaused cancel it as well.
     */
    private var translateJob: Job? = null

    /**
     * The starting value comes from the saved offline flag, so it is either Offline or Classic and
     * never AI; followTranslateMode replaces it whenever the state changes.
     */
    internal var translator: Translator = translatorsFactory.getTranslator(
        if (localPreferences.isOfflineMode)
            TranslateMode.Offline
        else TranslateMode.Classic
    )

    /**
     * Collectors running on the IO dispatcher and handlers on the main thread both write here, and
     * update performs each read-modify-write as a single atomic step.
     */
    internal val _uiState = MutableStateFlow(TranslatorScreenState())
    val uiState = _uiState.asStateFlow()

    //null - unknown, false - output, true - input
    private var isLastSpokedInput: Boolean? = null
    /**
     * Collects TTS states for the latest speak request only; speak cancels the previous collector,
     * and the collector cancels itself on Canceled or Error.
     */
    internal var speakStateJob: Job? = null

    /**
     * Matched by javaClass, so events that carry data, such as OnSelectSpeechRate, match whatever
     * they carry. Every event not listed here stops playback before it is handled, while
     * SpeakOutput and SpeakInput are listed so speak can toggle playback that is already running.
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
        // Runs before dispatch in the same coroutine, so playback has already been asked to stop
        // before handlers such as SwapTranslates or ClearInput run. The returned Job lets callers
        // join, as the recognizer collector does.
        stopSpeakingIfNecessary(translatorScreenEvent)
        when (translatorScreenEvent) {
            // BackPressed, ShareOutput, OpenHistory and OpenPremium change no state here, but
            // since they are not exempt they still stop speech.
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
            // Clearing first also stops and resets the recognizer, stops speech and cancels
            // translation. Listening then starts in the input language that is current at that
            // moment.
            TranslatorScreenEvent.StartVoiceInput -> {
                clearInputClicked()
                speechRecognizer.listen(languagesRepository.getInputLanguage().languageCode)
            }
            TranslatorScreenEvent.StopVoiceInput -> stopVoiceInput()
            TranslatorScreenEvent.SetRecommendedInputLanguage -> setRecommendedLanguage()
            // The button sends an analytics event and forces the sheet open, whatever the
            // translate counter says.
            TranslatorScreenEvent.RateTranslation -> {
                sendFirebaseEvent("tscreen_rate_button", null)
                showRateTranslationBottomSheet(true)
            }

            // isTranslating is cleared directly because the cancelled job will not receive the
            // states that would otherwise clear it.
            TranslatorScreenEvent.OnScreenPaused -> {
                translateJob?.cancel()
                _uiState.update { it.copy(isTranslating = false) }
                stopSpeaking()
                stopVoiceInput()
            }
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

    /**
     * Both calls are made wherever voice input ends: on clear, pause, Translate, StopVoiceInput
     * and either language change.
     */
    private fun stopVoiceInput() {
        speechRecognizer.stop()
        speechRecognizer.reset()
    }

    val outputText: String
        get() = _uiState.value.outputText

    private var onNeedShowToast: ((Int) -> Unit)? = null

    fun setOnNeedShowToast(onNeedShowToast: (Int) -> Unit) {
        this.onNeedShowToast = onNeedShowToast
    }

    /**
     * Nothing from languages, recognizer, TTS, coins or speech rate reaches the state until this
     * is called. initTranslator runs first, so the state already holds Offline when
     * followTranslateMode first collects, and all the collectors are children of this job on the
     * IO dispatcher.
     */
    fun startCollecting() = viewModelScope.launch(Dispatchers.IO) {
        initTranslator()
        launch(Dispatchers.IO) { followTranslateMode() }
        launch(Dispatchers.IO) { collectInputLanguage() }
        launch(Dispatchers.IO) { collectOutputLanguage() }
        launch(Dispatchers.IO) { collectSpeechRecognizerState() }
        launch(Dispatchers.IO) { collectTtsAvailability() }
        launch { collectCoinsAmount() }
        launch { collectSpeechRate() }
        launch { collectCoinTotals() }
    }

    /**
     * Only lifts the block and never sets it. For example, with aiBlocked true and 5 coins it
     * clears; with 0 coins nothing changes.
     */
    internal fun checkIfOverlayShouldBeHidden(currentCoins: Int) {
        viewModelScope.launch {
            if (_uiState.value.aiBlocked && currentCoins > 0) {
                _uiState.update { it.copy(aiBlocked = false) }
            }
        }
    }

    /**
     * If either stored language cannot be resolved, the method returns without changing anything.
     * Setting the languages lets the language collectors retranslate, while InputChanged on its
     * own only stores the text.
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
     * Only moves the mode to Offline; otherwise the state keeps its default mode.
     */
    private fun initTranslator() {
        localPreferences.let { sharedPrefHelper ->
            if (sharedPrefHelper.isOfflineMode) {
                _uiState.update {
                    it.copy(
                        translateMode = TranslateMode.Offline
                    )
                }
            }
        }
    }

    /**
     * Uses the suggestion left by the last successful translation and clears it once applied. The
     * new input language then reaches collectInputLanguage, which retranslates.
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
     * The maximum comes from the current translator, so it follows mode changes. The current
     * length is taken from input that has already been cut to MAX_TEXT_LENGTH.
     */
    internal fun updateTextLengthInfo() {
        _uiState.update {
            it.copy(
                textLengthInfo = TranslatorScreenState.TextLengthInfo(
                    currentTextLength = it.inputText.length,
                    maxTextLength = translator.maxTextLength
                )
            )
        }
    }

    /**
     * A long press opens the rate dialog and a short press moves to the next rate; the chosen rate
     * comes back through collectSpeechRate.
     */
    private fun changeSpeechSpeed(isLongPress: Boolean) {
        viewModelScope.launch {
            changeSpeechSpeedWork(isLongPress)
        }
    }

    internal fun openSpeechSpeedDialog() {
        _uiState.update { it.copy(isShowSpeechDialog = true) }
    }

    private fun setSpeechRate(speechRate: SpeechRate) {
        viewModelScope.launch {
            speechRateUseCase.select(speechRate)
        }
    }

    /**
     * Replays only while either side is speaking, so choosing a rate in silence does not start any
     * audio.
     */
    internal fun speakAgain() {
        if (_uiState.value.anySpeaking())
            ttsEngine.speakAgainText()
    }

    private fun closeSpeechSpeedDialog() {
        _uiState.update {
            it.copy(
                isShowSpeechDialog = false
            )
        }
    }

    /**
     * Stored only in preferences and read after each successful translation.
     */
    private fun setAutoSpeak(isAutoSpeak: Boolean) {
        localPreferences.isAutoSpeak = isAutoSpeak
    }

    // END UI-EVENTS related

    private fun stopSpeakingIfNecessary(translatorScreenEvent: TranslatorScreenEvent) {
        if (!eventsWhereSpeakStoppingIsNotNecessary.contains(translatorScreenEvent.javaClass)) {
            ttsEngine.stopSpeak()
        }
    }

    /**
     * Speaks the current input text in the current input language code; speakOutput does the same
     * for the output side.
     */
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
     * Stopping the recognizer and TTS and cancelling translation before the reset means no late
     * recognizer result or translation state is written into the cleared fields.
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
                isTranslating = false
            )
        }
    }

    /**
     * Typed or recognized text is cut to the first MAX_TEXT_LENGTH characters, so a
     * 16000-character string keeps 15000 and the length info shows 15000. No translation starts
     * here.
     */
    private fun inputTextChanged(inputText: String) {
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
     * When forTestText is not null it is translated instead of the current input text.
     */
    internal fun translateText(forTestText: String? = null) {
        translateJob?.cancel()
        translateJob = viewModelScope.launch(Dispatchers.IO) {
            translateTextWork(
                forTestText
            )
        }
    }

    /**
     * Spends one coin per successful translation, and only in AI mode; Classic and Offline
     * translations cost nothing.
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
     * Swapping is ignored while the input language is auto. Output becomes input and is cut to
     * MAX_TEXT_LENGTH. Input becomes output uncut.
     */
    private fun swapLanguages() = viewModelScope.launch {
        if (!_uiState.value.isSwapLanguagesEnabled())
            return@launch
        _uiState.update {
            it.copy(
                inputText = it.outputText.take(MAX_TEXT_LENGTH),
                outputText = it.inputText,
                recommendedInputLanguage = null,
                outputIsSpeaking = false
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
     * The clipboard text is stored as returned, the old output is cleared and a translation starts
     * at once.
     */
    private fun pasteInputText() {
        _uiState.update {
            it.copy(
                inputText = clipboardProcessor.getText(),
                outputText = "",
                inputIsSpeaking = false
            )
        }
        translateText()
    }

    /**
     * Only the Offline flag is saved, so AI and Classic both store false and start as Classic at
     * the next launch.
     */
    private fun changeTranslateMode(translateMode: TranslateMode) {
        localPreferences.isOfflineMode = translateMode is TranslateMode.Offline
        _uiState.update {
            it.copy(
                translateMode = translateMode
            )
        }
        translateText()
    }

    /**
     * If the same side is already speaking, speakOrStop acts as a toggle, for example tapping the
     * output speaker again during output playback. Otherwise the other side's playback is stopped
     * and the text starts fresh. A new collector then maps the engine's states onto the two
     * speaking flags.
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
            ttsEngine.speakStateFlow
                .cancellable()
                .collect(speakCollector(isInput))
        }
    }

    /**
     * Languages and both texts are read when the coroutine runs, and saveData is the moment of
     * saving.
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

    /**
     * True on launches 1, 3, 6 and 12, then on every multiple of 6 from 18: 18 and 24 are true, 13
     * is false.
     */
    private fun showRateTranslationInCurrentSession() : Boolean {
        return localPreferences.launchCount == 1
                || localPreferences.launchCount == 3
                || localPreferences.launchCount == 6
                || localPreferences.launchCount == 12
                || (localPreferences.launchCount >= 13 && localPreferences.launchCount % 6 == 0)
    }

    // Shown on explicit request, or after every second translation until it has been shown once
    internal fun showRateTranslationBottomSheet(byRateTranslateButtonClick :Boolean = false) {
        // The counter is already increased when this runs after a success. At a count of 2 the
        // sheet opens if it was never shown; at a count of 3 the value is false, so the sheet is
        // hidden.
        val showRateTranslateBottomSheet =
            byRateTranslateButtonClick || (((localPreferences.translateCounter % 2) == 0
                    && (localPreferences.translateCounter > 0)
                    && (!localPreferences.isRateTranslationWasShowed)))

        _uiState.update {
            it.copy(
                isRateTranslationBottomSheetVisible = showRateTranslateBottomSheet
            )
        }
    }

    /**
     * Marking the sheet as shown stops the automatic display for good, while the rate button can
     * still force it open.
     */
    private fun hideRateTranslationBottomSheet() {
        localPreferences.isRateTranslationWasShowed = true
        _uiState.update {
            it.copy(
                isRateTranslationBottomSheetVisible = false
            )
        }
    }

    /**
     * Keeps the event's flag so the UI knows whether to request the keyboard once the sheet is
     * dismissed.
     */
    private fun openTranslateModeBottomSheet(event: TranslatorScreenEvent.OpenTranslateModeBottomSheet) {
        _uiState.update {
            it.copy(
                isTranslateModeBottomSheetVisible = true,
                requestShowKeyboard = event.requestKeyboardOnDismiss
            )
        }
    }

    private fun closeTranslateModeBottomSheet() {
        _uiState.update {
            it.copy(
                isTranslateModeBottomSheetVisible = false
            )
        }
    }

    // Collector bodies started by startCollecting and the calls above.

    private suspend fun followTranslateMode() {
        // Collects the whole state, so it runs on every state change, not only on mode changes,
        // and asks the factory for a translator each time.
        _uiState.collect {
            translator = translatorsFactory.getTranslator(it.translateMode)
            updateTextLengthInfo()
        }
    }

    private suspend fun collectInputLanguage() {
        // Null emissions are skipped. Each new language stops speech, starts a retranslation and
        // refreshes the shown language and whether TTS can speak it.
        languagesRepository.inputLanguageFlow.filterNotNull().collect { value ->
            ttsEngine.stopSpeak()
            translateText()
            val speakAvailable = ttsEngine.isLanguageAvailable(value.languageCode)
            _uiState.update {
                it.copy(inputLanguage = value, inputSpeakAvailable = speakAvailable)
            }
        }
    }

    private suspend fun collectOutputLanguage() {
        // Output is cleared before retranslating, so text in the previous output language is not
        // left on screen.
        languagesRepository.outputLanguageFlow.filterNotNull().collect { value ->
            ttsEngine.stopSpeak()
            val speakAvailable = ttsEngine.isLanguageAvailable(value.languageCode)
            _uiState.update {
                it.copy(outputSpeakAvailable = speakAvailable, outputText = "", outputLanguage = value)
            }
            translateText()
        }
    }

    private suspend fun collectSpeechRecognizerState() {
        // LanguageNotSupported and ResultIsEmpty put a toast message into the state on the main
        // thread and send an analytics event; the other errors change no state.
        speechRecognizer.state.collect { value ->
            when (val error = value.error) {
                is SpeechRecognizerError.EngineError -> {

                }

                is SpeechRecognizerError.LanguageNotSupported -> {
                    withContext(Dispatchers.Main) {
                        notifyLanguageNotSupported(error)
                    }
                    sendFirebaseEvent("voiceinput_catchUnsupportedLang_${error.languageCode}")
                }

                is SpeechRecognizerError.RecognitionUnavailable -> {

                }

                is SpeechRecognizerError.ResultIsEmpty -> {
                    withContext(Dispatchers.Main) {
                        notifyResultIsEmpty(error)
                    }
                    sendFirebaseEvent("voiceinput_catchDelay")
                }

                null -> {

                }
            }

            // Any non-empty result replaces the input. join waits until the text is stored, so the
            // translation below uses it.
            if (value.result.isNotEmpty()) {
                handleEvent(TranslatorScreenEvent.InputChanged(value.result)).join()
            }

            // Speaking has just stopped: translate the recognized input
            val previousState = _uiState.value.speechRecognizerState
            // The previous value is the one stored at the end of the last emission. With
            // isSpeaking emitted as true, true, false, the translation runs once, on the third
            // emission.
            if (!value.isSpeaking && previousState.isSpeaking) {
                translateText()
            }

            // Stored after the check above, because that check needs the previous value.
            _uiState.update { state ->
                state.copy(
                    speechRecognizerState = value
                )
            }
        }
    }

    private suspend fun collectTtsAvailability() {
        ttsEngine.availableStateFlow.collect { value ->
            // When false, both languages are marked unavailable without asking the engine.
            if (value.not()) {
                _uiState.update {
                    it.copy(inputSpeakAvailable = false, outputSpeakAvailable = false)
                }
                return@collect
            }
            // Both languages are looked up again, so the flags match the languages that are
            // current when the engine becomes available.
            val inputAvailable = ttsEngine.isLanguageAvailable(languagesRepository.getInputLanguage().languageCode)
            val outputAvailable = ttsEngine.isLanguageAvailable(languagesRepository.getOutputLanguage().languageCode)
            _uiState.update {
                it.copy(inputSpeakAvailable = inputAvailable, outputSpeakAvailable = outputAvailable)
            }
        }
    }

    /**
     * Every change in the coin amount may lift an AI block set by translateTextWork.
     */
    private suspend fun collectCoinsAmount() {
        coinsRepository.coinsAmountFlow.collect { value ->
            checkIfOverlayShouldBeHidden(value.coins)
        }
    }

    /**
     * The engine gets the new rate first, so speakAgain replays at that rate and the change is
     * heard at once.
     */
    private suspend fun collectSpeechRate() {
        speechRateUseCase
            .selectedSpeechRate
            .collect { rate ->
                ttsEngine.speechRate = rate.value
                speakAgain()
            }
    }

    /**
     * Each emission rereads the coins spent and earned; premium needs more than 100000 coins or a
     * purchase.
     */
    private suspend fun collectCoinTotals() {
        coinsRepository.totalAllTimeFlow.collect { totalAllTime ->
            _uiState.update {
                it.copy(
                    aiCoinsUsed = coinsRepository.totalWasted,
                    aiCoinsLimit = totalAllTime,
                    isInfinityAiCoins = (coinsRepository.getCoins() > 100000) || MyApplication.isPremiumUser()
                )
            }
        }
    }

    private suspend fun changeSpeechSpeedWork(isLongPress: Boolean) {
        if (isLongPress) {
            openSpeechSpeedDialog()
        } else {
            speechRateUseCase.selectNext()
        }
    }

    /**
     * Canceled and Error clear both flags and end this collection; Speaking sets only the flag of
     * the side that asked to speak.
     */
    private fun speakCollector(isInput: Boolean) = FlowCollector<TTSSpeakState> { value ->
        when (value) {
            TTSSpeakState.Canceled,
            is TTSSpeakState.Error -> {
                _uiState.update {
                    it.copy(
                        inputIsSpeaking = false,
                        outputIsSpeaking = false
                    )
                }
                // Cancelling the job from inside its own collector ends the collection after this
                // value.
                speakStateJob?.cancel()
            }
            TTSSpeakState.Speaking -> {
                if (isInput) {
                    _uiState.update {
                        it.copy(
                            outputIsSpeaking = false,
                            inputIsSpeaking = true
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            outputIsSpeaking = true,
                            inputIsSpeaking = false
                        )
                    }
                }
            }
        }
    }

    /**
     * The message goes into the state for the UI to show; notifyResultIsEmpty does the same for an
     * empty result.
     */
    internal fun notifyLanguageNotSupported(error: SpeechRecognizerError.LanguageNotSupported) {
        _uiState.update { it.copy(toastMessage = error.localizedMessage) }
    }

    internal fun notifyResultIsEmpty(error: SpeechRecognizerError.ResultIsEmpty) {
        _uiState.update { it.copy(toastMessage = error.localizedMessage) }
    }

    /**
     * coroutineScope keeps the state collector a child of translateJob, so cancelling translateJob
     * also stops that collection.
     */
    private suspend fun translateTextWork(text: String?) = coroutineScope {
        // Empty text returns at once, leaving output, flags and coins unchanged.
        val inputMessage = text ?: _uiState.value.inputText
        if (inputMessage.isNotEmpty()) {
            // Zero counts as exhausted: with 0 coins, AI mode and no purchase, the screen is
            // blocked.
            val isFreeLimitExceeded = coinsRepository.getCoins() <= 0

            val prem = premiumDao.getPrem()
            // True only when a stored row exists and its prIdNeeded is false.
            val isAdsPurchased = prem != null && !prem.prIdNeeded

            // The block appears only for AI translation; with no purchase and zero or negative
            // coins it returns before any translation starts.
            if (!isAdsPurchased && isFreeLimitExceeded && _uiState.value.isAiTranslate()) {
                _uiState.update {
                    it.copy(
                        aiBlocked = true,
                    )
                }
                return@coroutineScope
            }
            // Clears the previous output, shows progress and lifts any block before the call.
            _uiState.update {
                it.copy(
                    outputText = "",
                    isTranslating = true,
                    aiBlocked = false
                )
            }
            val srcLang = languagesRepository.getInputLanguage().languageCode
            val dstLang = languagesRepository.getOutputLanguage().languageCode
            // The translator is read once, so the states collected are those of the translator
            // that runs this text.
            val translator = translator
            // The collector is launched as a child before translate is called, so it runs
            // alongside the call.
            launch {
                collectTranslateStates(translator)
            }
            translator.translate(
                languageCodeFrom = srcLang,
                languageCodeTo = dstLang,
                text = inputMessage,
            )
        }
    }

    private suspend fun collectTranslateStates(translator: Translator) {
        // Error clears the output and progress, Loading clears any old error, and Pending changes
        // nothing.
        translator.translateStateFlow.collect { value ->
            when (value) {
                is TranslateState.Error -> {
                    _uiState.update {
                        it.copy(
                            translatingError = value,
                            outputText = "",
                            isTranslating = false
                        )
                    }
                }

                TranslateState.Loading -> {
                    _uiState.update {
                        it.copy(
                            isTranslating = true,
                            translatingError = null
                        )
                    }
                }

                is TranslateState.Success -> {
                    // The suggestion is kept only when it differs from the current input code. For
                    // example, with input en, a recommended de is kept, while a recommended en
                    // gives null.
                    val recommendedLanguageCode =
                        if (_uiState.value.inputLanguage.languageCode != value.translateResult.recommendedInputLanguage)
                            value.translateResult.recommendedInputLanguage else null
                    recommendedLanguageCode?.let {
                        sendFirebaseEvent("main_suitableLanguage_show")
                    }
                    _uiState.update {
                        it.copy(
                            translatingError = null,
                            outputText = value.translateResult.translatedText,
                            isTranslating = false,
                            recommendedInputLanguage = recommendedLanguageCode
                        )
                    }
                    // The state is updated first, so the saveToHistory coroutine reads the new
                    // output text.
                    decreaseAiCoins()
                    saveToHistory()
                    rateUsHelper.successfulTranslate()

                    if (localPreferences.isAutoSpeak) {
                        // Going through handleEvent uses the same path as the speaker button, and
                        // SpeakOutput is exempt, so nothing is stopped first.
                        handleEvent(TranslatorScreenEvent.SpeakOutput)
                    }

                    // Counting before the sheet check means the first success gives 1 (odd, no
                    // sheet) and the second gives 2.
                    localPreferences.translateCounter++
                    showRateTranslationBottomSheet()
                }

                TranslateState.Pending -> {

                }
            }
        }
    }

    companion object {
        /**
         * Applied to typed, recognized and swapped-in input text; this is separate from
         * translator.maxTextLength, which the length info shows.
         */
        private const val MAX_TEXT_LENGTH = 15_000
    }
}
