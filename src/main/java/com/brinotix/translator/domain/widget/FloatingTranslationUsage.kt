package com.brinotix.translator.domain.widget

import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.FastTranslationUsage
import com.brinotix.translator.share.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object FloatingTranslationUsage: KoinComponent {

    private const val MAX_WIDGET_LAUNCH_COUNT = 3

    private val database: AppDatabase get() = get()

    private val localScope = CoroutineScope(Dispatchers.IO)

    // Non-premium users may launch the floating translation only a limited number of times
    suspend fun canLaunchTranslationService():Boolean{
        // A missing row is read as a new default usage record.
        val usage = database.optionUsageDao().getFastTranslationUsage() ?: FastTranslationUsage()
        // Launch is refused for a non-premium user who has used the 3 launches, so counts 0
        // through 2 pass.
        val canLaunch = !MyApplication.isPremiumUser() && usage.launchCount >= MAX_WIDGET_LAUNCH_COUNT
        return !canLaunch
    }

    fun updateUsage(){
        // Fire-and-forget on IO: the caller returns before the count is stored.
        localScope.launch {
            // Premium launches are never counted.
            if(MyApplication.isPremiumUser()) return@launch

            database.optionUsageDao().let {
                val usage = it.getFastTranslationUsage() ?: FastTranslationUsage()
                usage.launchCount ++
                database.optionUsageDao().updateFastTranslationUsage(usage)
            }
        }
    }
}
