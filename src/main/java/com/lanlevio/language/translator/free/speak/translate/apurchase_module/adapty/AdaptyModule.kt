/*
 * Registers one shared AdaptyImpl as the Koin binding for Adapty, so every injection of Adapty
 * receives the same instance.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty

import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core.Adapty
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core.AdaptyImpl
import org.koin.dsl.module

val adaptyModule = module {
    single<Adapty> { AdaptyImpl() }
}
