/*
 * Koin module that registers the languages data layer as singletons: one Room database, the
 * preferences and a history controller, all passed into the repository.
 */
@file:JvmName("LanguagesDataModuleKt")

package com.brinotix.translator.languages.module

import androidx.room.Room
import com.brinotix.translator.languages.LanguagesHistoryController
import com.brinotix.translator.languages.LanguagesPreferences
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.languages.LanguagesRepositoryImpl
import com.brinotix.translator.languages.database.LanguagesDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val languagesDataModule = module {
    single<LanguagesDatabase> {
        Room.databaseBuilder(
            androidApplication(),
            LanguagesDatabase::class.java,
            "LanguagesDb"
        )
            .fallbackToDestructiveMigration().build()
    }

    single<LanguagesPreferences> {
        LanguagesPreferences(androidContext())
    }

    // Koin resolves these get calls only when this singleton is first requested, so the controller
    // can be declared below it.
    single<LanguagesRepository> {
        LanguagesRepositoryImpl(
            androidContext(),
            get<LanguagesPreferences>(),
            get<LanguagesDatabase>(),
            get<LanguagesHistoryController>()
        )
    }

    single<LanguagesHistoryController> {
        LanguagesHistoryController(get<LanguagesDatabase>())
    }

}
