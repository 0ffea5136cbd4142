// Stand-in for Play's in-app update install state and its listener (the Play Store is not here);
// no install happens, so no state is ever reported.
package com.google.android.play.core.install

class InstallState(private val installStatus: Int) {

    fun installStatus(): Int = installStatus
}

interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}
