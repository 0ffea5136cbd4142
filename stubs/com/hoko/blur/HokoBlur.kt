// Stand-in for HokoBlur (com.hoko:hoko-blur, not served): a real box blur. asyncBlur draws the
// view into a bitmap, scales it down by the sample factor, blurs it on a background thread with a
// box of the given radius (a horizontal and a vertical pass), and hands the result to the
// callback on the main thread.
package com.hoko.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import com.hoko.blur.task.AsyncBlurTask
import java.util.concurrent.Executors

object HokoBlur {

    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun with(context: Context) = Builder()

    class Builder internal constructor() {
        private var radius = 10
        private var sampleFactor = 5f

        fun radius(radius: Int): Builder = apply { this.radius = radius }

        fun sampleFactor(factor: Float): Builder = apply { sampleFactor = factor }

        fun asyncBlur(view: View, callback: AsyncBlurTask.Callback) {
            val main = Handler(Looper.getMainLooper())
            val source = try {
                snapshot(view)
            } catch (e: Exception) {
                callback.onBlurFailed(e)
                return
            }
            executor.execute {
                try {
                    val blurred = blur(source, radius)
                    main.post { callback.onBlurSuccess(blurred) }
                } catch (e: Exception) {
                    main.post { callback.onBlurFailed(e) }
                }
            }
        }

        private fun snapshot(view: View): Bitmap {
            require(view.width > 0 && view.height > 0) { "The view has not been laid out" }
            val scale = 1f / sampleFactor.coerceAtLeast(1f)
            val width = (view.width * scale).toInt().coerceAtLeast(1)
            val height = (view.height * scale).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply {
                scale(scale, scale)
                view.draw(this)
            }
            return bitmap
        }
    }

    private fun blur(bitmap: Bitmap, radius: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val pass = boxPass(pixels, width, height, radius, horizontal = true)
        val result = boxPass(pass, width, height, radius, horizontal = false)
        bitmap.setPixels(result, 0, width, 0, 0, width, height)
        return bitmap
    }

    // Each output pixel is the mean of the 2 * radius + 1 pixels around it along one axis, edges
    // clamped, kept as a running sum per channel.
    private fun boxPass(source: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean): IntArray {
        val out = IntArray(source.size)
        val length = if (horizontal) width else height
        val lines = if (horizontal) height else width
        val window = 2 * radius + 1
        for (line in 0 until lines) {
            fun at(i: Int): Int {
                val clamped = i.coerceIn(0, length - 1)
                return source[if (horizontal) line * width + clamped else clamped * width + line]
            }
            val sums = IntArray(4)
            for (i in -radius..radius) add(sums, at(i), 1)
            for (i in 0 until length) {
                out[if (horizontal) line * width + i else i * width + line] =
                    (sums[0] / window shl 24) or (sums[1] / window shl 16) or
                        (sums[2] / window shl 8) or (sums[3] / window)
                add(sums, at(i + radius + 1), 1)
                add(sums, at(i - radius), -1)
            }
        }
        return out
    }

    private fun add(sums: IntArray, color: Int, sign: Int) {
        sums[0] += sign * (color ushr 24)
        sums[1] += sign * (color shr 16 and 0xFF)
        sums[2] += sign * (color shr 8 and 0xFF)
        sums[3] += sign * (color and 0xFF)
    }
}
