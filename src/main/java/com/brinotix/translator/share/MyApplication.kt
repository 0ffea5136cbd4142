/*
 * Starts the app's process-wide services in a fixed order: FastSave, Koin with every module, the
 * premium flag, launch counting, remote config, Adapty and the ad library. Koin must be running
 * before the get calls that fetch the database and Adapty. The premium flag is read once from the
 * prem table with a blocking call and is then kept in step by a flow. The ad library receives the
 * flag before its units are initialised.
 */
package com.brinotix.translator.share

import android.app.Application
import com.appizona.yehiahd.fastsave.FastSave
import com.brinotix.core.synonyms.synonymsModule
import com.brinotix.translator.KeyAd
import com.brinotix.translator.SupremoInit
import com.brinotix.translator.document.documentTranslateModule
import com.brinotix.translator.languages.module.languagesDataModule
import com.brinotix.translator.phrases.module.phrasesDataModule
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.firebase.RemoteConfig
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.adaptyModule
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core.Adapty
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.purchaseModule
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import tordazo.chatgpt.di.gptModule

open class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FastSave.init(this)
        // startKoin may run only once per process; a second start throws.
        startKoin {
            androidContext(this@MyApplication)
            modules(
                appModule, phrasesDataModule, gptModule, languagesDataModule, documentTranslateModule,
                synonymsModule, adaptyModule, purchaseModule
            )
        }
        // The purchase state is read once before any screen asks, then kept in step with the
        // prem table; ads follow it.
        val premDao = get<AppDatabase>().premDao()
        // Blocks the main thread until the row is read; no row, or a row with prIdNeeded true,
        // gives false.
        premium = runBlocking(Dispatchers.IO) { premDao.getPrem() }?.prIdNeeded == false
        // Collected in a scope that nothing cancels, so it runs for the life of the process.
        premDao.getPremFlow().onEach {
            premium = it?.prIdNeeded == false
            Supremo.setPrem(premium)
        }.launchIn(CoroutineScope(SupervisorJob() + Dispatchers.IO))
        LocalPreferences(this).launchCount++
        RemoteConfig()
        get<Adapty>().init(this)
        Supremo.setAppId(KeyAd.APP_ID)
        Supremo.setPrem(premium)
        SupremoInit(this).initUnits()
    }

    companion object {
        const val FIRST_LANG_CODE = "FIRST_LANG_CODE"
        const val SEC_LANG_CODE = "SEC_LANG_CODE"

        /**
         * Volatile because the IO collector writes it while other threads read it.
         */
        @Volatile
        private var premium = false

        /** True when the prem table holds a purchase (prIdNeeded false). */
        fun isPremiumUser(): Boolean = premium
    }
}
