package com.brinotix.translator

import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.share.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test fun applicationStartsCountingLaunchesAsAFreeUser() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        assertEquals(1, LocalPreferences(app).launchCount)
        assertFalse(MyApplication.isPremiumUser())
    }
}
