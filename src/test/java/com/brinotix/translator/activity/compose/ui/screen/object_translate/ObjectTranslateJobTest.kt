/*
 * Opens object translate from the main menu with English to Spanish set and the camera permission
 * granted, then runs the permission helper activity. It finds the CameraXPreview and reads its
 * private controller and lifecycle owner by reflection, which leads to the screen's ViewModel.
 * Then it feeds the controller directly: a detection result must end with a translated label in
 * the state, and a blank frame must clear the object.
 */
package com.brinotix.translator.activity.compose.ui.screen.object_translate

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size
import androidx.lifecycle.ViewModelStoreOwner
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.activity.compose.ui.screen.object_translate.state.ObjectTranslateScreenViewModel
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.object_translation.camera.CameraXPreview
import com.brinotix.translator.object_translation.camera.MlKitObjectDetector
import com.brinotix.translator.object_translation.camera.ObjectDetectionController
import com.brinotix.translator.preferences.LocalPreferences
import com.tordazo.permissions.core.activity.InvisibleActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Main menu → Object translate: the screen follows what the detector reports. */
@RunWith(RobolectricTestRunner::class)
class ObjectTranslateJobTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads a private field by name. If the field is renamed, the test fails at run time with
     * NoSuchFieldException.
     */
    private fun <T> CameraXPreview.field(name: String): T =
        @Suppress("UNCHECKED_CAST") (CameraXPreview::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T)

    /**
     * A 20 s deadline, with the main looper advanced 100 ms per round.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out: ${Screen.texts()}" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    @Test fun theObjectScreenFollowsTheDetector() {
        LocalPreferences(app).isOnboardingShowed = true
        // Set before the activity starts, so the screen reads English to Spanish. An unknown code
        // fails on !!.
        runBlocking {
            val languages = GlobalContext.get().get<LanguagesRepository>()
            languages.setInputLanguage(languages.getLanguage("en")!!)
            languages.setOutputLanguage(languages.getLanguage("es")!!)
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Robolectric.buildActivity(ComposeActivity::class.java).setup()
        Screen.click(app.getString(R.string.object_translate))
        // The permission helper's own activity, run as Android would: the camera permission is held.
        var helper: android.content.Intent? = null
        // Keeps the first InvisibleActivity intent. Other intents popped along the way are
        // dropped.
        waitUntil { helper = helper ?: shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == InvisibleActivity::class.java.name }; helper != null }
        // setup() then destroy() runs the helper's whole life, as when it returns at once.
        Robolectric.buildActivity(InvisibleActivity::class.java, helper).setup().destroy()

        // The camera preview is up (no camera device here: it stays empty), with its detection controller.
        val preview = Screen.waitFor { Screen.idle(); Screen.roots().flatMap(Screen::views).filterIsInstance<CameraXPreview>().singleOrNull() }
        val controller = preview.field<ObjectDetectionController>("controller")
        val store = preview.field<ViewModelStoreOwner>("lifecycleOwner").viewModelStore
        // Picks the ViewModel by type among the owner's store entries. single() fails on none or
        // several.
        val model = store.keys().map { store[it] }.filterIsInstance<ObjectTranslateScreenViewModel>().single()

        // A detection result as the detector hands it on: the box shows and its label is translated (English to Spanish).
        controller.objectDetectionResult(MlKitObjectDetector.ObjectDetectionResult(Rect(40, 80, 240, 300), "cup", Size(480, 640)))
        waitUntil { model.state.value.objectInfo?.translatedLabel != null }
        // Lowercased, so only the capitalization of the translation is free to differ.
        assertEquals("cup" to "copa", model.state.value.objectInfo!!.let { it.originalLabel to it.translatedLabel!!.lowercase() })

        // A frame run through the stand-in detector finds nothing, and the box goes.
        controller.detect(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888), 0)
        // The state must drop objectInfo once detection reports nothing.
        waitUntil { model.state.value.objectInfo == null }
        assertNull(model.state.value.objectInfo)
    }
}
