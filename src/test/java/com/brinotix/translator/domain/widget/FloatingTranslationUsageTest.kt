/*
 * Checks that FloatingTranslationUsage lets a free user launch the floating translation service
 * three times and refuses the fourth launch. The stored count is read from the
 * FastTranslationUsage row returned by optionUsageDao.
 */
package com.brinotix.translator.domain.widget

import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.FastTranslationUsage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FloatingTranslationUsageTest {

    private val dao = get<AppDatabase>(AppDatabase::class.java).optionUsageDao()

    @Test
    fun freeUserGetsThreeLaunches() = runBlocking {
        repeat(3) { launch ->
            assertTrue("launch ${launch + 1}", FloatingTranslationUsage.canLaunchTranslationService())
            FloatingTranslationUsage.updateUsage()
            // updateUsage stores the count in the background.
            var waited = 0
            // Polls every 20 ms, at most 100 times or two seconds, until the stored count reaches
            // launch + 1. On a timeout the loop moves on and the final assertions catch the
            // failure.
            while (dao.getFastTranslationUsage()?.launchCount != launch + 1 && waited++ < 100) Thread.sleep(20)
        }
        assertEquals(3, dao.getFastTranslationUsage()?.launchCount)
        // Three stored launches use up the free ones.
        assertFalse(FloatingTranslationUsage.canLaunchTranslationService())
    }
}
