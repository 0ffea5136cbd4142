/*
 * Shows a document-translation page in a WebView under a toolbar, hidden behind a spinner until
 * the page calls hideLoader or fifteen seconds pass. The chrome client sends file-input requests
 * through fileChooserLauncher, whose result goes back through the shared filePathCallback state.
 * The JavaScript bridge records a download in the view model and starts saveFileLauncher, whose
 * result writes the base64 data held in state and sends FileSaved or Idle. Back press and the
 * toolbar icon both log a close event and pop the navigation stack.
 */
package com.brinotix.translator.activity.compose.ui.screen.docs_translator

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.ToolbarWithPrem
import com.brinotix.translator.activity.compose.ui.screen.docs_translator.state.WebViewEvent
import com.brinotix.translator.activity.compose.ui.screen.docs_translator.state.WebViewModel
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.utils.FileSaver
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(navController: NavController) {
    val webModel: WebViewModel = koinViewModel()
    val fileSaver: FileSaver = koinInject()
    val state = webModel.state.collectAsState()
    // Holds the page's pending file callback between launching the picker and getting its result,
    // and is reset to null after each result.
    val filePathCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    // Starts true, so the page is covered from the first composition. It is set to false by the
    // bridge's hideLoader or by the timeout below, whichever comes first.
    val isLoaderVisible = remember { mutableStateOf(true) }

    val fileChooserLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val uri = result.data?.data
                // A missing data Uri is sent as Uri.EMPTY, so the page still receives a
                // one-element array.
                filePathCallback.value?.onReceiveValue(arrayOf(uri ?: Uri.EMPTY))
            } else {
                filePathCallback.value?.onReceiveValue(null)
            }
            // Cleared so that the next onShowFileChooser does not answer an already-answered
            // callback a second time.
            filePathCallback.value = null
        }

    val saveFileLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("*/*")) { uri ->
            state.value.base64String?.let { base64 ->
                uri?.let {
                    fileSaver.saveBase64File(it, base64)
                    webModel.onEvent(WebViewEvent.FileSaved)
                } ?: webModel.onEvent(WebViewEvent.Idle) // cancelled: the next download may ask again
            }
        }

    LaunchedEffect(Unit) {
        // Fallback: the spinner goes away after 15 seconds even if the page never calls
        // hideLoader.
        delay(15000)
        isLoaderVisible.value = false
    }
    val onClose: () -> Unit = {
        sendFirebaseEvent("DocTranslator_close")
        navController.popBackStack()
    }
    BackHandler(onBack = onClose)
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ToolbarWithPrem(
            iconRes = R.drawable.ic_arrow_back, iconTint = LocalAppTheme.current.scooterColor,
            onIconClick = onClose,
            onPremClick = {},
        )
        Box(contentAlignment = Alignment.TopStart) {
            // The WebView is created only once the view model supplies a non-empty URL.
            if (state.value.url.isNotEmpty()) {
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            settings.apply {
                                javaScriptEnabled = true
                                allowFileAccess = true
                                domStorageEnabled = true
                                javaScriptCanOpenWindowsAutomatically = true
                            }
                            webChromeClient =
                                FileChooserChromeClient(fileChooserLauncher, filePathCallback)
                            webViewClient = PageFinishedWebViewClient(webModel) // handles js injection
                            // Registered as window.Android, so page script calls
                            // Android.downloadFile(base64, name) and Android.hideLoader().
                            addJavascriptInterface(
                                DownloadBridge(
                                    webModel, saveFileLauncher, isLoaderVisible
                                ), "Android"
                            )
                            loadUrl(state.value.url)
                            // The tag remembers the loaded URL, so update reloads only when the
                            // state's URL changes, not on every recomposition.
                            tag = state.value.url
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = { view ->
                        val url = state.value.url
                        if (view.tag != url) {
                            view.tag = url
                            view.loadUrl(url)
                        }
                    })
            }
            // An opaque white overlay inside the same Box, drawn above the WebView, so the page
            // stays hidden while the spinner shows.
            if (isLoaderVisible.value) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White.copy(alpha = 1f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(4.dp),
                        color = Scooter,
                        strokeWidth = 4.dp,
                        trackColor = Color.Transparent,
                        strokeCap = StrokeCap.Round,
                    )
                }
            }
        }
    }
}

/**
 * Waits two seconds, then hides the spinner. It suspends, so if the caller's scope is cancelled
 * during the wait, the spinner is never hidden.
 */
suspend fun hideLoaderWithDelay(isLoaderVisible: MutableState<Boolean>) {
    delay(2000)
    isLoaderVisible.value = false // hide loader
}
