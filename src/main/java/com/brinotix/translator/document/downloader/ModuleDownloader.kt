/*
 * Makes sure the ML Kit Latin text recognition module is installed through Google Play services,
 * and publishes the outcome as a state flow. download() first asks the install client whether the
 * recognizer's module is present. If it is not and Play services is usable, download() submits an
 * install request. That request's listener turns progress and terminal install states into
 * Loading, Success or Error. Every path writes the same private MutableStateFlow, which starts at
 * Loading(0), so collectors of downloadState and callers of isDownloaded() see the latest result.
 */
package com.brinotix.translator.document.downloader

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.moduleinstall.InstallStatusListener
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ModuleDownloader(private val context: Context) {
    private val moduleInstallClient: ModuleInstallClient = ModuleInstall.getClient(context)
    /**
     * The recognizer is passed to the install client only as the API whose module is checked and
     * installed; it does not recognize text here.
     */
    private val recognizer: TextRecognizer =
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    private val _downloadState =
        MutableStateFlow<DownloadModuleState>(DownloadModuleState.Loading(0))
    /**
     * The state is exposed read-only so that only this class changes it, and the underlying
     * StateFlow gives new collectors the current value at once.
     */
    val downloadState: Flow<DownloadModuleState>
        get() = _downloadState

    /**
     * The callbacks run when the Play services tasks finish, so this returns before any state
     * changes. A failure of the check or of submitting the install ends in Error with no exception
     * attached.
     */
    fun download() {
        moduleInstallClient
            .areModulesAvailable(recognizer)
            .addOnSuccessListener {
                if (it.areModulesAvailable()) {
                    log("Module already installed")
                    _downloadState.value = DownloadModuleState.Success
                } else {
                    // Module is not installed, we can install it manually
                    if (playServicesIsAvailable()) {
                        log("Initiate download module")
                        // The state is reset to zero before submitting so that a new attempt does
                        // not show progress left over from an earlier one.
                        _downloadState.value = DownloadModuleState.Loading(0)
                        // The request is built and submitted for installation
                        moduleInstallClient.installModules(
                            ModuleInstallRequest.newBuilder()
                                .addApi(recognizer)
                                .setListener(listener)
                                .build()
                        ).addOnFailureListener {
                            // This only covers a failed submission; progress and end states of an
                            // accepted install arrive through the listener.
                            _downloadState.value = DownloadModuleState.Error()
                        }
                    } else {
                        // Without usable Play services the module cannot be installed, so the
                        // attempt ends as an error.
                        _downloadState.value = DownloadModuleState.Error()
                    }
                }
            }
            .addOnFailureListener {
                log("Error check available")
                _downloadState.value = DownloadModuleState.Error()
            }
    }

    /**
     * Returns false while loading or after an error, and also before download() is ever called,
     * because the flow starts at Loading(0).
     */
    fun isDownloaded(): Boolean = _downloadState.value is DownloadModuleState.Success

    /** Tracks the installation progress and updates the download state. */
    private val listener = ModuleInstallProgressListener()

    /**
     * The listener is inner so it can write the outer state and unregister itself from the outer
     * client.
     */
    inner class ModuleInstallProgressListener : InstallStatusListener {
        override fun onInstallStatusUpdated(update: ModuleInstallStatusUpdate) {
            update.progressInfo?.let {
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25, whereas dividing first would give 0.
                val progress = (100 * it.bytesDownloaded / it.totalBytesToDownload).toInt()
                log("Downloading in progress $progress")
                _downloadState.value = DownloadModuleState.Loading(progress)
            }
            // 3: canceled, 4: completed, 5: failed
            when (update.installState) {
                3 -> {
                    _downloadState.value = DownloadModuleState.Error()
                }
                4 -> {
                    _downloadState.value = DownloadModuleState.Success
                }
                5 -> {
                    _downloadState.value = DownloadModuleState.Error()
                }
            }

            // Unregistering on a terminal state stops further callbacks for this request; any
            // other state keeps the listener attached.
            if (update.installState.unregisterListenerByState()) {
                moduleInstallClient.unregisterListener(listener)
            }
        }

        // Final states after which no more updates are expected
        private fun Int.unregisterListenerByState(): Boolean =
            this == 3 ||
                    this == 4 ||
                    this == 5
    }

    private fun playServicesIsAvailable(): Boolean {
        val isAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                    ConnectionResult.SUCCESS
        return isAvailable
    }

    private fun log(text: String) {
    }
}
