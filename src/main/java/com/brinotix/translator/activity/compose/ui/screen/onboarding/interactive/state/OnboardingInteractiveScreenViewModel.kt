/*
 * Holds the state for an interactive onboarding flow and turns its UI events into settings writes
 * and analytics events. At startup it collects language lists, the selected languages and the app
 * theme into one StateFlow. Language and theme picks are written back through LanguagesRepository
 * and AppThemeProcessor, and they reach the state only when those sources emit again. When
 * Continue is pressed on the last entry of the state's pages, a timed personalization run starts:
 * it sets isStarted, counts progress from 1 to 100 and then sets isEnded.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.data.OnboardingInteractivePage
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.usage.AppUsageVariant
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.usage.AppUsageVariantUI
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.brinotix.translator.utils.other.theme.AppThemeProcessor
import com.brinotix.translator.utils.other.theme.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Both dependencies serve as the source of the state and as the target of user choices, so the
 * state never holds a language or theme they have not emitted.
 */
class OnboardingInteractiveScreenViewModel(
    private val languagesRepository: LanguagesRepository,
    private val appThemeProcessor : AppThemeProcessor
) : ViewModel() {

    /**
     * Every writer goes through update, which is an atomic read-modify-write, so the concurrent
     * collectors and the progress loop each change only their own fields without losing the
     * others' changes.
     */
    private val _uiState = MutableStateFlow(OnboardingInteractiveScreenState())
    val uiState: StateFlow<OnboardingInteractiveScreenState> = _uiState.asStateFlow()

    companion object {
        // This is the total length of the progress run in seconds, which performIterations splits
        // across 100 steps.
        private const val PERSONALIZATION_FAKE_TIME_SECONDS = 3
    }

    init {
        // Each collector runs in its own child coroutine because collect on these flows suspends
        // while they stay open, and a second collector placed after it in the same coroutine would
        // not start until the first flow completed.
        viewModelScope.launch(Dispatchers.IO) {
            launch {
                languagesRepository.languagesFlow.collect {
                    // Only languages with an empty region string are offered on the onboarding
                    // pages.
                    val notRegionalLanguages = it.filter { lang -> lang.region.isEmpty() }
                    _uiState.update { state -> state.copy(languages = notRegionalLanguages) }
                }
            }
            launch {
                languagesRepository.inputLanguageFlow.collect { inputLanguage ->
                    _uiState.update { it.copy(inputLanguage = inputLanguage) }
                }
            }

            launch {
                languagesRepository.outputLanguageFlow.collect { outputLanguage ->
                    _uiState.update { it.copy(outputLanguage = outputLanguage) }
                }
            }

            launch {
                appThemeProcessor.appThemeFlow.collect { appTheme ->
                    _uiState.update {
                        it.copy(currentTheme = appTheme)
                    }
                }
            }
        }
    }

    /**
     * This is the single entry point from the UI, and each event type is sent to one handler.
     */
    fun handleEvent(event: OnboardingInteractiveScreenEvent) {
        when (event) {
            is OnboardingInteractiveScreenEvent.OnContinueClicked -> onContinueClicked(event.page)
            is OnboardingInteractiveScreenEvent.InputLanguageSelected -> updateInputLanguage(event.language)
            is OnboardingInteractiveScreenEvent.OutputLanguageSelected -> updateOutputLanguage(event.language)
            is OnboardingInteractiveScreenEvent.AppThemeChanged -> changeAppTheme(event.theme)
            is OnboardingInteractiveScreenEvent.OnPersonalizationEnded -> TODO()
            is OnboardingInteractiveScreenEvent.OnPageSelected -> onPageSelected(event.page)
            is OnboardingInteractiveScreenEvent.OnUsageVariantSelected -> onUsageVariantSelected(event.variant)
        }
    }

    /**
     * The analytics event for the page is sent first, and the check for the last page runs
     * afterwards, so the last page reports its own event before personalization begins.
     */
    private fun onContinueClicked(page: OnboardingInteractivePage) {
        when (page) {
            OnboardingInteractivePage.WelcomePage -> {}
            OnboardingInteractivePage.UsagePersonalizationPage -> {
                fun sendUsagePersonalizationEvent(){
                    // This reads the selection stored by onUsageVariantSelected at the moment
                    // Continue is clicked, and the when maps each AppUsageVariant to its own event
                    // name.
                    val selectedUsageVariant = _uiState.value.selectedUsageVariant.id
                    when (selectedUsageVariant) {
                        AppUsageVariant.CONVERSATION_WITH_FRIENDS -> sendFirebaseEvent("onb_category_communication")
                        AppUsageVariant.TRAVELING -> sendFirebaseEvent("onb_category_travel")
                        AppUsageVariant.LEARNING -> sendFirebaseEvent("onb_category_learn")
                        AppUsageVariant.BUSINESS -> sendFirebaseEvent("onb_category_business")
                        AppUsageVariant.DAILY_USAGE -> sendFirebaseEvent("onb_category_dailyUsage")
                        AppUsageVariant.OTHER -> sendFirebaseEvent("onb_category_other")
                    }
                }
                sendUsagePersonalizationEvent()

            }
            OnboardingInteractivePage.LanguagePage -> {
                fun sendLanguagePageEvent(){
                    val inputLangCode = _uiState.value.inputLanguage.languageCode
                    val outputLangCode = _uiState.value.outputLanguage.languageCode
                    // For example, input code "en" and output code "de" give the event
                    // "onb_langs_en_de".
                    val eventName = "onb_langs_${inputLangCode}_${outputLangCode}"
                    sendFirebaseEvent(eventName)
                }
                sendLanguagePageEvent()
            }
            OnboardingInteractivePage.AppThemePage -> {
                fun sendAppThemePageEvent (){
                    // The theme comes from the collected appThemeFlow, so it reports the last
                    // value the processor emitted, not one that is only pending in a setTheme
                    // call.
                    when (_uiState.value.currentTheme){
                        Theme.LIGHT -> sendFirebaseEvent("onb_light")
                        Theme.DARK -> sendFirebaseEvent("onb_dark")
                        Theme.SYSTEM -> sendFirebaseEvent("onb_auto")
                    }
                }
                sendAppThemePageEvent()
            }
        }

        // This compares against the last element of pages, so the page order in the state decides
        // where personalization is triggered. last() throws if pages is empty.
        if (page == _uiState.value.pages.last()) {
            startPersonalizing()
        }
    }

    private fun updateInputLanguage(language: Language) {
        // The write happens off the main thread, and the UI sees the new language only after
        // inputLanguageFlow emits it.
        viewModelScope.launch(Dispatchers.IO) {
            languagesRepository.setInputLanguage(language)
        }
    }

    private fun updateOutputLanguage(language: Language) {
        viewModelScope.launch(Dispatchers.IO) {
            languagesRepository.setOutputLanguage(language)
        }
    }

    private fun changeAppTheme(theme: Theme) {
        appThemeProcessor.setTheme(theme)
    }

    /**
     * Simulate personalization process with fake progress iterations
     */
    private fun startPersonalizing() {
        // This sends the start event and sets isStarted before the progress loop, so the UI can
        // show the personalization view while progress is still at its initial value.
        viewModelScope.launch(Dispatchers.IO) {
            fun sendPersonalizingStarterEvent(){
                sendFirebaseEvent("onbInteract_screen5_open")
            }
            sendPersonalizingStarterEvent()
            _uiState.update {
                it.copy(
                    personalizationState = it.personalizationState.copy(
                        isStarted = true
                    )
                )
            }
            performIterations(PERSONALIZATION_FAKE_TIME_SECONDS)
        }
    }

    private suspend fun performIterations(totalTimeInSeconds: Int) {
        val iterations = 100
        // Integer arithmetic gives 3 * 1000 / 100 = 30 ms per step. Totals that do not divide
        // evenly are truncated, so for example 1 s gives 10 ms.
        val delayTime = totalTimeInSeconds * 1000L / iterations
        repeat(iterations) { iteration ->
            _uiState.update {
                it.copy(
                    personalizationState = it.personalizationState.copy(
                        progress = iteration + 1
                    )
                )
            }
            // The delay also follows step 100, so isEnded is set about one step after progress
            // reaches 100. The whole run takes at least about 3000 ms.
            delay(delayTime)
        }
        _uiState.update {
            it.copy(
                personalizationState = it.personalizationState.copy(
                    isEnded = true
                )
            )
        }
    }

    /**
     * Each page sends a fixed open event when it becomes selected. This is separate from the event
     * onContinueClicked sends when the page is left.
     */
    private fun onPageSelected(page: OnboardingInteractivePage) {
        when (page) {
            OnboardingInteractivePage.WelcomePage -> {
                fun sendWelcomePageEvent(){
                sendFirebaseEvent("onbInteract_screen1_open")
                }

                sendWelcomePageEvent()
            }
            OnboardingInteractivePage.UsagePersonalizationPage ->{
                fun sendUsagePersonalizationPageEvent(){
                    sendFirebaseEvent("onbInteract_screen2_open")
                }
                sendUsagePersonalizationPageEvent()
            }
            OnboardingInteractivePage.LanguagePage -> {
                fun  sendLanguagePageEvent(){
                    sendFirebaseEvent("onbInteract_screen3_open")
                }
                sendLanguagePageEvent()
            }
            OnboardingInteractivePage.AppThemePage -> {
                fun sendAppThemePageEvent (){
                    sendFirebaseEvent("onbInteract_screen4_open")
                }
                sendAppThemePageEvent()
            }
        }
    }

    /**
     * The choice is stored only in the state, where onContinueClicked reads it later for the usage
     * analytics event.
     */
    private fun onUsageVariantSelected(usageVariantUI: AppUsageVariantUI) {
        viewModelScope.launch(Dispatchers.IO) {
            _uiState.update {
                it.copy(
                    selectedUsageVariant = usageVariantUI
                )
            }
        }
    }
}
