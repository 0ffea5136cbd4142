/*
 * Translates the text in an image through ImageTextTranslator under the daily limit from
 * ImageCaptureLimitManager, which a stored Prem with prIdNeeded false lifts. execute checks the
 * limit, runs processImage and records a capture only on success, reporting outcomes as a Result;
 * countRequest set to false bypasses both the limit and the counting.
 */
package com.brinotix.translator.domain.image_translation

import android.net.Uri
import android.util.Log
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import com.brinotix.core.imageprocessing.DailyLimitReachedException
import com.brinotix.core.imageprocessing.ImageTextTranslator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case for handling image translation business logic.
 */
class TranslateImageUseCase(
    private val imageTextTranslator: ImageTextTranslator,
    private val imageCaptureLimitManager: ImageCaptureLimitManager,
    private val appDatabase: AppDatabase
) {
    suspend fun isLimitReached() : Boolean {
        // With no stored row, a default Prem() stands in.
        val isPremiumUser = withContext(Dispatchers.IO) {
            // Run on IO thread
            (appDatabase.premDao().getPrem() ?: Prem()).prIdNeeded.not()
        }
        // canCapture is always called and may reset the daily count. Example: count 3 with
        // prIdNeeded true gives true; the same count with prIdNeeded false gives false.
        return !(imageCaptureLimitManager.canCapture() || isPremiumUser)
    }

    suspend fun execute(
        uri: Uri,
        languageCodeFrom: String,
        languageCodeTo: String,
        countRequest: Boolean = true
    ): Result<String> {
        try {
            Log.d("TranslateImageUseCase", "execute:start")
            val isLimitReached = isLimitReached()
            return if (isLimitReached && countRequest) {
                Result.failure(DailyLimitReachedException())
            } else {
                Log.d("TranslateImageUseCase", "execute:processImage")
                val translatedText = imageTextTranslator.processImage(uri, languageCodeFrom, languageCodeTo)
                if (translatedText != null) {
                    // Users past the limit through isPremiumUser are still counted here, so their
                    // stored count can exceed 3.
                    if (countRequest) imageCaptureLimitManager.registerCapture()
                    Log.d("TranslateImageUseCase", "execute:success")
                    Result.success(translatedText)
                } else {
                    Log.d("TranslateImageUseCase", "execute:error")
                    Result.failure(Exception("Image processing failed"))
                }
            }
        } catch (e: Exception) {
            Log.d("TranslateImageUseCase", "execute:exception")
            e.printStackTrace()
            return Result.failure(e)
        }
    }
}
