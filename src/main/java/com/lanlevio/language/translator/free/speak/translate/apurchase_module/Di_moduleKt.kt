/*
 * Koin module that shares one PurchaseService, built from the application and two injected
 * dependencies, and creates a new UpdatePurchaseStatusUseCase for each injection.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val purchaseModule = module {
    single {
        PurchaseService(
            androidApplication(),
            get(),
            get()
        )
    }


    factory { UpdatePurchaseStatusUseCase(get()) }

}
