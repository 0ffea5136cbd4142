/*
 * Exercises FileSaver.saveBase64File under Robolectric. The text is Base64-decoded, the bytes are
 * written to the file behind a file Uri, and the outcome is reported by a toast, which ShadowToast
 * reads back. Invalid Base64 is not caught and reaches the caller as an exception.
 */
package com.brinotix.translator.utils

import android.net.Uri
import android.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileSaverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val saver = FileSaver(app)

    @Test fun theDecodedBytesAreWrittenAndTheUserIsTold() {
        val file = File(app.cacheDir, "translated.pdf")
        // Includes zero, -1 and line-break bytes, so the test checks a byte-exact round trip
        // rather than just text.
        val bytes = byteArrayOf(37, 80, 68, 70, 0, -1, 10, 13)
        saver.saveBase64File(Uri.fromFile(file), Base64.encodeToString(bytes, Base64.DEFAULT))
        assertArrayEquals(bytes, file.readBytes())
        assertEquals("File saved successfully!", ShadowToast.getTextOfLatestToast())
    }

    @Test fun aPlaceThatCannotBeWrittenShowsTheFailure() {
        // The parent folder is never created, so the write cannot succeed and no file appears.
        val file = File(app.cacheDir, "missing-folder/translated.pdf")
        saver.saveBase64File(Uri.fromFile(file), Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.DEFAULT))
        assertFalse(file.exists())
        assertEquals("Failed to save file", ShadowToast.getTextOfLatestToast())
    }

    @Test(expected = IllegalArgumentException::class)
    fun textThatIsNoBase64ReachesTheCaller() {
        saver.saveBase64File(Uri.fromFile(File(app.cacheDir, "x.bin")), "not*base64*")
    }
}
