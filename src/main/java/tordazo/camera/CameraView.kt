/*
 * Shows a CameraX preview of the back camera inside a Compose Box and, once binding succeeds,
 * hands the bound ImageCapture and Camera out through callbacks. Control runs from the permission
 * flag into a DisposableEffect, which fetches the process camera provider asynchronously, binds
 * preview and capture on the main executor, and unbinds again on disposal. capturePhoto is meant
 * to be called on the ImageCapture that onImageCapture delivered. It writes a JPEG under the
 * cache's images folder and reports a uri, or null on error.
 */
package tordazo.camera

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.io.File

private const val TAG = "CameraView"

/**
 * CameraX preview of the back camera with an ImageCapture use case bound to the screen's
 * lifecycle. Nothing is bound until the camera permission is granted; [content] is drawn on top.
 */
@Composable
fun CameraView(
    modifier: Modifier = Modifier,
    hasCameraPermission: Boolean,
    onImageCapture: (ImageCapture) -> Unit,
    onCamera: (Camera) -> Unit,
    content: @Composable () -> Unit = {},
) {
    // The context is used for the PreviewView, the provider lookup and the main executor, so all
    // three share it.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // remember keeps one PreviewView across recompositions. The preview's surface provider and
    // AndroidView's factory both point at this same instance, so frames land in the view that is
    // on screen.
    val previewView = remember { PreviewView(context) }

    // Keyed on permission and lifecycle owner. When either changes, the old effect's onDispose
    // unbinds before the new effect binds again. Without permission the effect only registers its
    // onDispose.
    DisposableEffect(hasCameraPermission, lifecycleOwner) {
        // Shared by the listener and onDispose. It stays null until the future completes, so
        // disposing earlier unbinds nothing.
        var provider: ProcessCameraProvider? = null
        if (hasCameraPermission) {
            val future = ProcessCameraProvider.getInstance(context)
            // The listener runs on the main executor, which is the thread that binding and the
            // callbacks below run on.
            future.addListener({
                try {
                    provider = future.get()
                    val preview = Preview.Builder().build().also {
                        it.surfaceProvider = previewView.surfaceProvider
                    }
                    val imageCapture = ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        .build()
                    // Clears every use case bound to the process-wide provider, including those of
                    // an earlier run of this effect, so the bind below starts from nothing.
                    provider?.unbindAll()
                    // Camera open and close follow lifecycleOwner. Any exception from a missing
                    // back camera ends in the catch below.
                    val camera = provider!!.bindToLifecycle(
                        lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture
                    )
                    // Reached only after a successful bind, so callers never receive a capture use
                    // case that is not bound.
                    onImageCapture(imageCapture)
                    onCamera(camera)
                } catch (e: Exception) {
                    // No camera (or no camera service): the preview stays empty and capture is
                    // skipped, the gallery still works.
                    Log.e(TAG, "camera binding failed", e)
                }
            }, ContextCompat.getMainExecutor(context))
        }
        // runCatching keeps any exception from unbinding out of disposal.
        onDispose { runCatching { provider?.unbindAll() } }
    }

    Box(modifier = modifier) {
        // The AndroidView comes first in the Box, so content() draws over the preview.
        AndroidView(factory = { previewView }, modifier = Modifier.fillMaxSize())
        content()
    }
}

/**
 * Takes a photo into the app's cache and hands its uri to [onSaved], or null when it fails.
 */
fun ImageCapture.capturePhoto(context: Context, onSaved: (Uri?) -> Unit) {
    // mkdirs is called on every capture; it does nothing when the folder already exists.
    val dir = File(context.cacheDir, "images").apply { mkdirs() }
    val file = File(dir, "capture_${System.currentTimeMillis()}.jpg")
    takePicture(
        ImageCapture.OutputFileOptions.Builder(file).build(),
        ContextCompat.getMainExecutor(context),
        object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // savedUri can be null for file-based output, so the target file's own uri is
                // reported instead.
                onSaved(outputFileResults.savedUri ?: Uri.fromFile(file))
            }

            override fun onError(exception: ImageCaptureException) {
                Log.e(TAG, "capture failed", exception)
                // Failure is reported only as null; the exception goes to the log.
                onSaved(null)
            }
        }
    )
}
