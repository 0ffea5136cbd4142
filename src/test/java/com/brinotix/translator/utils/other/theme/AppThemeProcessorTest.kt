package com.brinotix.translator.utils.other.theme

import android.graphics.Bitmap
import android.graphics.Canvas
import com.brinotix.translator.activity.compose.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppThemeProcessorTest {
    private fun HostActivity.backgroundPixel(): Int {
        ShadowLooper.idleMainLooper()
        val decor = window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        return bitmap.getPixel(decor.width / 2, decor.height / 2)
    }

    /** What the settings screen's dark-mode switch does (SettingsScreenViewModel → changeThemeAuto). */
    @Test fun switchingToDarkChangesTheOpenScreenAtOnceAndSurvivesARestart() {
        val processor = GlobalContext.get().get<AppThemeProcessor>()
        val first = Robolectric.buildActivity(HostActivity::class.java).setup()
        val light = first.get().backgroundPixel()

        processor.changeThemeAuto()
        val dark = first.get().backgroundPixel()
        assertNotEquals(light, dark)
        assertEquals(Theme.DARK, AppThemePreferences(RuntimeEnvironment.getApplication()).appTheme)

        first.pause().stop().destroy()
        // A restart builds a new processor from the stored choice.
        assertEquals(Theme.DARK, AppThemeProcessor(RuntimeEnvironment.getApplication()).appThemeStateFlow.value)
        val restarted = Robolectric.buildActivity(HostActivity::class.java).setup()
        assertEquals(dark, restarted.get().backgroundPixel())
    }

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
