package com.brinotix.translator.share

import androidx.room.Room
import com.brinotix.core.imageprocessing.ImageTextTranslator
import com.brinotix.translator.domain.image_translation.ImageCaptureLimitManager
import com.brinotix.translator.domain.image_translation.TranslateImageUseCase
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.other.theme.AppThemeProcessor
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/** What the screens inject and no other module defines. */
val appModule = module {
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "app_database").build() }
    singleOf(::LocalPreferences)
    singleOf(::AppThemeProcessor)
    // camera
    single { ImageCaptureLimitManager(androidContext()) }
    single { ImageTextTranslator(androidContext(), get()) }
    singleOf(::TranslateImageUseCase)
}
