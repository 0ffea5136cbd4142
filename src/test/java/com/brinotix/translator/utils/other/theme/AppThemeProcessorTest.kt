/*
 * A fresh AppThemeProcessor starts on SYSTEM, which shows light under Robolectric's default
 * configuration. changeThemeAuto switches to the opposite of what is shown: SYSTEM showing light
 * becomes DARK, then DARK becomes LIGHT.
 */
package com.brinotix.translator.utils.other.theme

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppThemeProcessorTest {
    @Test fun theAutomaticSwitchFlipsWhatIsShownAndSystemFollowsTheDevice() {
        val processor = AppThemeProcessor(RuntimeEnvironment.getApplication())
        assertEquals(Theme.SYSTEM, processor.appTheme)
        assertEquals(false, processor.isDarkTheme())
        processor.changeThemeAuto()
        assertEquals(Theme.DARK, processor.appTheme)
        processor.changeThemeAuto()
        assertEquals(Theme.LIGHT, processor.appTheme)
    }
}
