// Stand-in for play-services-base's module install API (not on the class path): the only optional
// module here is text recognition, which counts as available when tesseract runs; nothing is ever
// installed (an install request fails), so no listener is registered or called.
package com.google.android.gms.common.moduleinstall

import android.content.Context
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.text.TextRecognizer
import java.util.concurrent.Executors

object ModuleInstall {

    @JvmStatic
    fun getClient(context: Context): ModuleInstallClient = ModuleInstallClient()
}

class ModuleInstallClient internal constructor() {

    fun areModulesAvailable(vararg apis: OptionalModuleApi): Task<ModuleAvailabilityResponse> =
        Tasks.call(executor) {
            ModuleAvailabilityResponse(
                apis.all { it is TextRecognizer && TextRecognizer.isTesseractInstalled() }
            )
        }

    /** Fails: the module's engine, tesseract, is a system package that no app can install. */
    fun installModules(request: ModuleInstallRequest): Task<ModuleInstallResponse> =
        Tasks.forException(UnsupportedOperationException("tesseract is not installed"))

    /** False: the listener was never registered, as no install is started here. */
    fun unregisterListener(listener: InstallStatusListener): Task<Boolean> = Tasks.forResult(false)

    private companion object {
        val executor = Executors.newCachedThreadPool()
    }
}

class ModuleAvailabilityResponse internal constructor(private val available: Boolean) {

    fun areModulesAvailable(): Boolean = available
}

class ModuleInstallResponse internal constructor()

class ModuleInstallRequest private constructor(
    private val apis: List<OptionalModuleApi>,
    private val listener: InstallStatusListener?,
) {

    class Builder internal constructor() {
        private val apis = mutableListOf<OptionalModuleApi>()
        private var listener: InstallStatusListener? = null

        fun addApi(api: OptionalModuleApi): Builder = apply { apis.add(api) }

        fun setListener(listener: InstallStatusListener): Builder = apply { this.listener = listener }

        fun build() = ModuleInstallRequest(apis.toList(), listener)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

fun interface InstallStatusListener {
    fun onInstallStatusUpdated(update: ModuleInstallStatusUpdate)
}

class ModuleInstallStatusUpdate(val installState: Int, val progressInfo: ProgressInfo?) {

    class ProgressInfo(val bytesDownloaded: Long, val totalBytesToDownload: Long)
}
