/*
 * Runs TranslateImageUseCase on PNG photos that the test draws itself. The tests cover
 * recognition, Standard-mode translation, redrawing of the recognized block and the daily capture
 * limit of free users. photo renders optional black text on a white bitmap and saves it in the
 * cache directory. useCase wires a real ImageTextTranslator with Koin's LanguagesRepository and
 * AppDatabase. offMain runs each test body on a worker thread while the test thread pumps the main
 * looper. Each output image is checked by recognizing its text a second time.
 */
package com.brinotix.translator.domain.image_translation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import com.brinotix.core.imageprocessing.DailyLimitReachedException
import com.brinotix.core.imageprocessing.ImageTextTranslator
import com.brinotix.core.imageprocessing.TextNotFoundException
import com.brinotix.core.imageprocessing.TextRecognitionHelper
import com.brinotix.core.translator.TranslatorsFactory
import com.brinotix.translator.languages.LanguagesRepository
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import tordazo.chatgpt.data.ChatRepository
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.FutureTask
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslateImageTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** Classic mode never touches the chat repository. */
    private val chatRepository = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(ChatRepository::class.java)
    ) { _, _, _ -> error("not used in Standard mode") } as ChatRepository

    /**
     * A fresh use case is built for each call. Limit state still carries across instances, as
     * dailyLimitRules shows at the isLimitReached check.
     */
    private fun useCase() = TranslateImageUseCase(
        ImageTextTranslator(context, TranslatorsFactory(chatRepository, get(LanguagesRepository::class.java))),
        ImageCaptureLimitManager(context),
        get(AppDatabase::class.java)
    )

    private fun photo(text: String?): Uri {
        // A 900 by 300 bitmap leaves room for 96-pixel text drawn from x 40 on baseline 190.
        val bitmap = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            // With null text the image stays plain white, the input for the no-text case.
            if (text != null) drawText(text, 40f, 190f, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.BLACK; textSize = 96f
            })
        }
        // nanoTime keeps apart the file names of photos drawn in one run.
        val file = File(context.cacheDir, "gallery_${System.nanoTime()}.png")
        // PNG is lossless, so the quality value 100 has no effect. use closes the stream after
        // compress writes to it.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Runs [block] off the main thread, as the app does, while the main looper delivers the recognizer's result. */
    private fun <T> offMain(block: suspend () -> T): T {
        // FutureTask carries the block's value, or its exception, back to the test thread through
        // get.
        val result = FutureTask { runBlocking { block() } }
        Thread(result).start()
        // The block waits for results delivered on the main looper, and only this thread idles
        // that looper. It keeps doing so every 10 ms until the worker is done, since no other code
        // would run those tasks.
        while (!result.isDone) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        // A failure inside the block comes back from get wrapped in ExecutionException.
        return result.get()
    }

    @Test
    fun galleryPhotoIsRecognizedTranslatedAndRedrawnInSpanish() = offMain {
        val result = useCase().execute(photo("HELLO WORLD"), "en", "es")

        // Standard mode translates the recognized text, and the block is redrawn with the translation.
        val path = result.getOrThrow()
        // The saved output is decoded and recognized again, so the check covers the redrawn pixels
        // and not only a returned string.
        val redrawn = TextRecognitionHelper.recognizeText(File(path).inputStream().use(BitmapFactory::decodeStream))
        // Blocks are joined with spaces, trimmed and lowercased, so neither the way blocks are
        // split nor letter case affects the match.
        assertEquals("hola mundo", redrawn.joinToString(" ") { it.originalText }.trim().lowercase())
    }

    @Test
    fun aPairTheTranslationApiDoesNotServeLeavesTheBlockWithTheRecognizedText() = offMain {
        // French to German: the translation fails, and the block is redrawn with the text as read.
        val path = useCase().execute(photo("HELLO WORLD"), "fr", "de").getOrThrow()
        val redrawn = TextRecognitionHelper.recognizeText(File(path).inputStream().use(BitmapFactory::decodeStream))
        assertEquals("HELLO WORLD", redrawn.joinToString(" ") { it.originalText }.trim())
    }

    @Test
    fun photoWithoutTextFailsWithTextNotFound() = offMain {
        val result = useCase().execute(photo(null), "en", "es")
        assertTrue(result.exceptionOrNull() is TextNotFoundException)
    }

    @Test
    fun dailyLimitRules() = offMain {
        val limit = ImageCaptureLimitManager(context)
        // Three captures are allowed: canCapture holds before each of three registerCapture calls.
        repeat(3) {
            assertTrue(limit.canCapture())
            limit.registerCapture()
        }
        assertFalse(limit.canCapture())

        // A free user's fourth photo of the day fails with the limit before any processing;
        // a re-translation that is not counted still runs.
        val useCase = useCase()
        // This use case has its own limit manager, yet it sees the three captures registered
        // above, so the count is not kept in the instance.
        assertTrue(useCase.isLimitReached())
        // A blank photo would fail with TextNotFoundException if it were processed. Getting
        // DailyLimitReachedException instead shows that the limit is checked first.
        assertTrue(useCase.execute(photo(null), "en", "es").exceptionOrNull() is DailyLimitReachedException)
        // countRequest = false skips the limit, so the same blank photo reaches recognition and
        // fails there.
        assertTrue(useCase.execute(photo(null), "en", "es", countRequest = false).exceptionOrNull() is TextNotFoundException)

        // A premium user is not limited.
        get<AppDatabase>(AppDatabase::class.java).premDao().updatePrem(Prem(prIdNeeded = false))
        assertFalse(useCase.isLimitReached())

        // The count starts again on another day.
        context.getSharedPreferences("image_capture_prefs", Context.MODE_PRIVATE).edit()
            .putLong("last_reset_time", System.currentTimeMillis() - 24 * 60 * 60 * 1000L).commit()
        assertTrue(limit.canCapture())
    }
}
