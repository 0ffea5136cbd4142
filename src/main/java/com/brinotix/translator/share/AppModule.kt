package com.brinotix.translator.share

import androidx.room.Room
import com.brinotix.core.translator.TranslatorsFactory
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.other.theme.AppThemeProcessor
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import com.brinotix.translator.activity.compose.ui.screen.main.state.MainScreenViewModel
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state.OnboardingInteractiveScreenViewModel
import org.koin.dsl.module
import org.koin.core.module.dsl.viewModelOf
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateUseCase
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateViewModel
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenViewModel
import com.brinotix.translator.utils.datastore.UserDataStore
import com.brinotix.translator.utils.stt.SpeechRecognizer
import com.brinotix.translator.utils.stt.SpeechRecognizerImpl
import com.brinotix.translator.utils.tts.TTSEngine
import com.tordazo.translator.clipboard.ClipboardProcessor

/** What the screens inject and no other module defines. */
val appModule = module {
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "app_database").build() }
    singleOf(::LocalPreferences)
    singleOf(::AppThemeProcessor)
    // core
    singleOf(::TranslatorsFactory)
    // start
    viewModelOf(::MainScreenViewModel)
    viewModelOf(::OnboardingInteractiveScreenViewModel)
    // translator
    singleOf(::TTSEngine)
    single<SpeechRecognizer> { SpeechRecognizerImpl(androidContext()) }
    singleOf(::ClipboardProcessor)
    singleOf(::UserDataStore)
    singleOf(::SpeechRateUseCase)
    viewModelOf(::TranslatorScreenViewModel)
    viewModelOf(::SpeechRateViewModel)
}
