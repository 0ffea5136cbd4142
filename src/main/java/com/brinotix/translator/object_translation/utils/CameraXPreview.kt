/*
 * Shows a back-camera preview and feeds its frames into object detection. On attach it adds the
 * inflated PreviewView, fetches the camera provider asynchronously and binds a 4:3 preview plus an
 * RGBA image analysis use case to the activity lifecycle. It also starts detection. Each analysed
 * frame becomes a Bitmap on the camera executor and is paired with its rotation. The pair goes
 * into a one-slot flow whose collector calls detect on the IO dispatcher. Detaching cancels that
 * scope, stops detection, unbinds the camera and shuts the executor down, while onMeasure reports
 * the view size to VideoViewSize and to the detector.
 */
package com.brinotix.translator.object_translation.utils

import android.graphics.Bitmap
import android.view.Surface
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.brinotix.translator.object_translation.ObjectTranslation
import com.brinotix.translator.object_translation.R
import com.brinotix.translator.object_translation.VideoViewSize
import com.google.common.util.concurrent.ListenableFuture
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CameraXPreview(
    private val activity: AppCompatActivity,
    private val objectTranslation: ObjectTranslation
) : FrameLayout(activity) {

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private lateinit var cameraProvider: ProcessCameraProvider
    private var camera: Camera? = null
    private lateinit var cameraExecutor: ExecutorService
    private val cameraPrev: PreviewView by lazy {
        activity.layoutInflater.inflate(
            R.layout.prev_view,
            null
        ) as PreviewView
    }
    /**
     * Replaced on every attach, because a cancelled scope cannot launch again.
     */
    private var viewScope = CoroutineScope(Dispatchers.Main)
    /**
     * A value of -1 means no frame size has been captured yet; both fields are reset on each
     * attach.
     */
    private var w: Int = -1
    private var h: Int = -1
    /**
     * Keeps only the newest (rotation, bitmap) pair, so emitting never suspends and a slow
     * detector skips older frames instead of queueing them.
     */
    private val imageFlow = MutableSharedFlow<Pair<Int, Bitmap>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    var bitmap: Bitmap? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        w = -1
        h = -1
        viewScope = CoroutineScope(Dispatchers.Main)
        // A fresh executor is created on each attach, since detaching shuts the previous one down.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // cameraPrev is one lazy instance, so after a reattach it is only added again if it is no
        // longer a child.
        if (cameraPrev.parent == null) addView(cameraPrev)
        cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            // The provider can arrive after the view was detached, and in that case binding is
            // skipped.
            if (!isAttachedToWindow) return@addListener
            cameraProvider = cameraProviderFuture.get()
            bindPreview(cameraProvider)
        }, ContextCompat.getMainExecutor(context))
        objectTranslation.startDetecting()
        // The collector runs until viewScope is cancelled on detach, and each detect call finishes
        // before the next frame is taken.
        viewScope.launch(Dispatchers.IO) {
            imageFlow.collect {
                objectTranslation.detect(it.second, it.first)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewScope.cancel()
        objectTranslation.stopDetecting()
        // The provider listener may not have run yet, which leaves cameraProvider uninitialized.
        if (::cameraProvider.isInitialized) {
            cameraProvider.unbindAll()
        }
        cameraExecutor.shutdown()
    }

    private fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val cameraOption = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        var preview = Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setTargetRotation(Surface.ROTATION_0)
            .build()
        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setTargetRotation(Surface.ROTATION_0)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(OUTPUT_IMAGE_FORMAT_RGBA_8888)
            .build()
        // Runs on cameraExecutor. The rotation is read before use closes the ImageProxy, and
        // closing the proxy lets KEEP_ONLY_LATEST deliver the next frame.
        imageAnalysis.setAnalyzer(cameraExecutor) { imageProxy ->
            val rotation = imageProxy.imageInfo.rotationDegrees
            val bit = imageProxy.use {
                toBitmap(it)
            }
            // Emitting inside a coroutine keeps the analyzer thread from waiting on the flow.
            viewScope.launch(Dispatchers.Default) { imageFlow.emit(Pair(rotation, bit)) }
        }
        // Clears any earlier binding before preview and analysis are bound together.
        cameraProvider.unbindAll()
        camera = cameraProvider.bindToLifecycle(
            activity,
            cameraOption,
            preview,
            imageAnalysis
        )
        preview.setSurfaceProvider(cameraPrev.surfaceProvider)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Sizes come straight from the measure specs; for example, specs of 1080 by 1440 give
        // vWidth 1080f and vHeight 1440f.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        VideoViewSize.width = width
        VideoViewSize.height = height
        vWidth = width.toFloat()
        vHeight = height.toFloat()
        objectTranslation.setViewSize(width, height)
    }

    /**
     * Both stay zero until the first onMeasure.
     */
    var vHeight: Float = 0f
    var vWidth: Float = 0f

    /**
     * Copies rows of rowBytes each and drops the padding at the end of each row. With rowStride
     * 2624 and rowBytes 2560 (640 pixels), row y is read from offset y*2624 and written packed at
     * y*2560.
     */
    private fun packRows(src: ByteBuffer, rowStride: Int, rowBytes: Int, rows: Int): ByteBuffer {
        val dst = ByteBuffer.allocate(rowBytes * rows)
        val row = ByteArray(rowBytes)
        for (y in 0 until rows) {
            src.position(y * rowStride)
            src.get(row)
            dst.put(row)
        }
        // Rewinds so the bitmap copy reads from the start of the packed buffer.
        dst.rewind()
        return dst
    }


    private fun toBitmap(image: ImageProxy): Bitmap {
        // The size of the first frame is kept for all later frames
        if (w == -1) {
            w = image.width
            h = image.height
        }
        val plane = image.planes[0]
        // Each RGBA pixel takes four bytes, so a stride equal to w*4 means there is no padding and
        // the plane buffer is used as it is.
        val buffer = if (plane.rowStride == w * 4) plane.buffer else packRows(plane.buffer, plane.rowStride, w * 4, h)
        val bitmapBuffer =
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmapBuffer.copyPixelsFromBuffer(buffer)
        return bitmapBuffer
    }
}
