/*
 * Registers Koin singletons, so one ModuleDownloader built with the Android context is injected
 * into the single DocumentRecognizerImpl.
 */
package com.brinotix.translator.document

import com.brinotix.core.translator.TranslatorsFactory
import com.brinotix.translator.document.downloader.ModuleDownloader
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val documentTranslateModule = module {
    single { ModuleDownloader(androidContext()) }

    // Bound to the interface type, so consumers resolve DocumentRecognizer rather than the
    // implementation class.
    single<DocumentRecognizer> {
        DocumentRecognizerImpl(translatorsFactory = get(), moduleDownloader = get())
    }
}
