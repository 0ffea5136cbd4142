/*
 * Shows the back camera in a PreviewView and, on one worker thread, turns each analysed RGBA frame
 * into a Bitmap that goes with its rotation to the controller. The camera binds once the provider
 * future completes on the main thread; until a controller is set, frames are converted and then
 * dropped. onMeasure publishes the offered size to VideoViewSize and the controller, and dispose
 * unbinds, stops the worker and drops the controller.
 */
package com.brinotix.translator.object_translation.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.FrameLayout
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.brinotix.translator.object_translation.VideoViewSize
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Camera preview of the object screen: shows the back camera and hands each analysed frame to the
 * ObjectDetectionController set with [setController].
 */
@SuppressLint("ViewConstructor")
class CameraXPreview(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
) : FrameLayout(context) {

    private val previewView = PreviewView(context)
    private var controller: ObjectDetectionController? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Single thread, so frames are analysed one after another, never at the same time.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            try {
                cameraProvider = future.get().also { bind(it) }
            } catch (e: Exception) {
                // No camera here: the preview stays empty and no frames are analysed.
                Log.e("CameraXPreview", "camera binding failed", e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    fun setController(controller: ObjectDetectionController) {
        // Setting the same instance again does not restart detection.
        if (this.controller === controller) return
        this.controller = controller
        // Before the first layout, width and height are still 0; onMeasure sends the real size
        // later.
        controller.setViewSize(width, height)
        controller.startDetecting()
    }

    private fun bind(provider: ProcessCameraProvider) {
        val preview = Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3).build()
        val analysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
            .build()
        // With KEEP_ONLY_LATEST, frames that arrive while this runs replace one another, and only
        // the newest waits.
        analysis.setAnalyzer(cameraExecutor) { image ->
            val rotation = image.imageInfo.rotationDegrees
            // use closes the ImageProxy once it is copied, which lets the camera deliver the next
            // frame.
            val bitmap = image.use {
                val plane = it.planes[0]
                val src = plane.buffer
                val rowBytes = it.width * 4
                val packed = ByteBuffer.allocate(rowBytes * it.height)
                for (row in 0 until it.height) {
                    // Rows may carry padding, because rowStride can exceed width*4. For width 640
                    // and rowStride 2624, row 1 starts at byte 2624 and only bytes 2624..5183 are
                    // copied, so packed holds 2560 bytes per row with no gaps.
                    val start = row * plane.rowStride
                    src.limit(start + rowBytes)
                    src.position(start)
                    packed.put(src)
                }
                // copyPixelsFromBuffer reads from the buffer's position, so it must be back at 0.
                packed.rewind()
                Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
                    .apply { copyPixelsFromBuffer(packed) }
            }
            controller?.detect(bitmap, rotation)
        }
        // Clears earlier use cases so that binding again does not conflict with them.
        provider.unbindAll()
        provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        preview.surfaceProvider = previewView.surfaceProvider
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        VideoViewSize.width = width
        VideoViewSize.height = height
        controller?.setViewSize(width, height)
    }

    fun dispose() {
        runCatching { cameraProvider?.unbindAll() }
        cameraExecutor.shutdown()
        controller = null
    }
}
