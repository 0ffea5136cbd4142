/*
 * Registers the app's Koin definitions: one Room database, shared services, factories for use
 * cases and view models for the screens. singleOf, factoryOf and viewModelOf call the referenced
 * constructor and fill each parameter from the graph by its type. Every parameter type must
 * therefore be defined here or in one of the modules MyApplication starts with this one;
 * ChatViewModel's LanguagesRepository, for one, is not defined here. A single is built once, on
 * first request, and then shared; a factory is built anew for each injection; a view model lives
 * as long as the screen that owns it.
 */
package com.brinotix.translator.share

import androidx.room.Room
import com.brinotix.core.translator.TranslatorsFactory
import com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.state.OnboardingPaywallScreenViewModel
import com.brinotix.translator.fragments.paywalls.specialoffer.use_case.ShouldShowSpecialOfferUseCase
import com.brinotix.core.imageprocessing.ImageTextTranslator
import com.brinotix.translator.domain.image_translation.ImageCaptureLimitManager
import com.brinotix.translator.domain.image_translation.TranslateImageUseCase
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.other.theme.AppThemeProcessor
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.brinotix.translator.activity.compose.ui.common.language.AppLanguageViewModel
import com.brinotix.translator.activity.compose.ui.screen.contact_us.state.ContactUsScreenViewModel
import com.brinotix.translator.activity.compose.ui.screen.docs_translator.state.WebViewModel
import com.brinotix.translator.activity.compose.ui.screen.phrases.phrases.state.PhrasesScreenViewModel
import com.brinotix.translator.domain.contact_us.SendUserFeedbackUseCase
import com.brinotix.translator.domain.phrases.use_cases.GetPhraseCategoriesUseCase
import com.brinotix.translator.domain.phrases.use_cases.GetPhrasesUseCase
import com.brinotix.translator.utils.FileSaver
import com.brinotix.translator.utils.GMailSender
import com.brinotix.translator.utils.RateUsHelper
import com.brinotix.translator.utils.RateUsHelperImpl
import com.brinotix.translator.utils.StorageHelper
import com.brinotix.translator.utils.localization.AppLanguageUseCase
import com.brinotix.translator.utils.localization.LocalizationPreferences
import com.brinotix.translator.utils.tts.TTSEngine
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.module.dsl.singleOf
import com.brinotix.translator.activity.compose.ui.screen.main.state.MainScreenViewModel
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state.OnboardingInteractiveScreenViewModel
import com.brinotix.translator.repository.HistoryViewModel
import com.brinotix.translator.vm.ChatViewModel
import org.koin.dsl.module
import com.brinotix.translator.domain.document.SaveDocumentImageToCacheUseCase
import com.brinotix.translator.activity.compose.ui.screen.camera_translator.state.CameraTranslatorViewModel
import com.brinotix.translator.activity.compose.ui.screen.object_translate.state.ObjectTranslateScreenViewModel
import com.brinotix.translator.activity.compose.ui.screen.offline_languages.state.OfflineLanguagesScreenViewModel
import com.brinotix.translator.activity.compose.ui.screen.phrases.categories.state.PhraseCategoriesScreenViewModel
import com.brinotix.translator.activity.compose.ui.screen.settings.state.SettingsScreenViewModel
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.state.TranslateLanguagesScreenViewModel
import com.brinotix.translator.domain.languages.DownloadOrDeleteOfflineLanguageUseCase
import com.brinotix.translator.domain.widget.SwitchTranslateWidgetStateUseCase
import com.brinotix.translator.vm.AIChatViewModel
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateUseCase
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateViewModel
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenViewModel
import com.brinotix.translator.utils.datastore.UserDataStore
import com.brinotix.translator.utils.stt.SpeechRecognizer
import com.brinotix.translator.utils.stt.SpeechRecognizerImpl
import com.tordazo.translator.clipboard.ClipboardProcessor

/** What the screens inject and no other module defines. */
val appModule = module {
    // Built on first request and then shared, so every caller works on one database instance,
    // including MyApplication's read of the prem table.
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "app_database").build() }
    // MyApplication builds its own LocalPreferences directly rather than taking this instance.
    singleOf(::LocalPreferences)
    singleOf(::AppThemeProcessor)
    // core
    singleOf(::TranslatorsFactory)
    // start
    viewModelOf(::MainScreenViewModel)
    viewModelOf(::OnboardingInteractiveScreenViewModel)
    factoryOf(::SwitchTranslateWidgetStateUseCase)
    // translator
    singleOf(::TTSEngine)
    // Bound under the SpeechRecognizer interface, so callers must ask for that type;
    // SpeechRecognizerImpl cannot be resolved by its own type.
    single<SpeechRecognizer> { SpeechRecognizerImpl(androidContext()) }
    singleOf(::ClipboardProcessor)
    // Kept single because the speech-rate flow lives inside the instance: a second instance would
    // hold its own flow and miss changes made through the first.
    singleOf(::UserDataStore)
    singleOf(::SpeechRateUseCase)
    viewModelOf(::TranslatorScreenViewModel)
    viewModelOf(::SpeechRateViewModel)
    viewModelOf(::AIChatViewModel)
    // languages
    factoryOf(::DownloadOrDeleteOfflineLanguageUseCase)
    viewModelOf(::TranslateLanguagesScreenViewModel)
    viewModelOf(::OfflineLanguagesScreenViewModel)
    // settings
    viewModelOf(::SettingsScreenViewModel)
    viewModelOf(::PhraseCategoriesScreenViewModel)
    singleOf(::GMailSender)
    factoryOf(::SendUserFeedbackUseCase)
    viewModelOf(::ContactUsScreenViewModel)
    singleOf(::LocalizationPreferences)
    factoryOf(::AppLanguageUseCase)
    viewModelOf(::AppLanguageViewModel)
    // bind adds RateUsHelper as a second type for the same instance, so asking for either the
    // interface or RateUsHelperImpl gives one shared object.
    singleOf(::RateUsHelperImpl) { bind<RateUsHelper>() }
    factoryOf(::GetPhraseCategoriesUseCase)
    factoryOf(::GetPhrasesUseCase)
    viewModelOf(::PhrasesScreenViewModel)
    viewModelOf(::WebViewModel)
    // Written as a lambda so the Application is passed explicitly rather than resolved from the
    // graph.
    single { FileSaver(androidApplication()) }
    singleOf(::StorageHelper)
    factoryOf(::SaveDocumentImageToCacheUseCase)
    // history
    viewModelOf(::HistoryViewModel)
    viewModelOf(::ChatViewModel)
    // purchase
    factoryOf(::ShouldShowSpecialOfferUseCase)
    viewModelOf(::OnboardingPaywallScreenViewModel)
    // camera
    single { ImageCaptureLimitManager(androidContext()) }
    // The second argument is resolved by its parameter type from the graph when this single is
    // first requested.
    single { ImageTextTranslator(androidContext(), get()) }
    // A single, unlike most use cases here, which are factories built anew for each injection.
    singleOf(::TranslateImageUseCase)
    viewModelOf(::CameraTranslatorViewModel)
    viewModelOf(::ObjectTranslateScreenViewModel)
}
