package com.brinotix.translator.activity.compose.ui.common.language

import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.HostActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLanguageBottomSheetTest {
    /** The settings screen's sheet: choosing a language recreates the activity, as SettingsScreen does. */
    @Test fun choosingSpanishChangesTheAppsStrings() {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        HostActivity.content = {
            Text(stringResource(R.string.menu))
            AppLanguageBottomSheet()
        }
        controller.setup()
        assertTrue(Screen.texts().contains("Menu"))
        Screen.click("Spanish")
        HostActivity.content = { Text(stringResource(R.string.menu)) }
        controller.recreate()
        val texts = Screen.texts()
        assertTrue(texts.toString(), texts.contains("Menú"))
        assertFalse(texts.contains("Menu"))
    }
}
