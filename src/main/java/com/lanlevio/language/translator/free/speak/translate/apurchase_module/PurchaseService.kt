package com.lanlevio.language.translator.free.speak.translate.apurchase_module

import android.app.Application
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core.Adapty
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks the store (through Adapty) which purchases the user holds and keeps the prem table in step.
 */
class PurchaseService(
    private val application: Application,
    private val adapty: Adapty,
    database: AppDatabase,
) {
    private val premDao = database.premDao()

    /** True when a purchase was restored; the prem row is then written as premium. */
    suspend fun restorePurchases(): Boolean {
        val restored = suspendCancellableCoroutine { continuation ->
            adapty.restorePurchases(
                onSuccess = { continuation.resume(true) },
                onFailure = { continuation.resume(false) }
            )
        }
        if (restored) premDao.updatePrem(Prem(prIdNeeded = false))
        return restored
    }
}
