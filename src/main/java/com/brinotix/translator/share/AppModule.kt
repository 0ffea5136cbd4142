package com.brinotix.translator.share

import androidx.room.Room
import com.brinotix.core.translator.TranslatorsFactory
import com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.state.OnboardingPaywallScreenViewModel
import com.brinotix.translator.fragments.paywalls.specialoffer.use_case.ShouldShowSpecialOfferUseCase
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.other.theme.AppThemeProcessor
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import com.brinotix.translator.activity.compose.ui.screen.main.state.MainScreenViewModel
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state.OnboardingInteractiveScreenViewModel
import org.koin.dsl.module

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
    // purchase
    factoryOf(::ShouldShowSpecialOfferUseCase)
    viewModelOf(::OnboardingPaywallScreenViewModel)
}
