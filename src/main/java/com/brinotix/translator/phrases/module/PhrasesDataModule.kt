/*
 * Registers Koin singletons so that the phrases repository shares a single data source, which is
 * built from the Android application context.
 */
package com.brinotix.translator.phrases.module

import com.brinotix.translator.phrases.PhrasesDataSource
import com.brinotix.translator.phrases.PhrasesDataSourceImpl
import com.brinotix.translator.phrases.PhrasesRepository
import com.brinotix.translator.phrases.PhrasesRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val phrasesDataModule = module {
    single<PhrasesDataSource> { PhrasesDataSourceImpl(androidContext()) }
    // get() resolves the PhrasesDataSource singleton declared above.
    single<PhrasesRepository> { PhrasesRepositoryImpl(get()) }
}
