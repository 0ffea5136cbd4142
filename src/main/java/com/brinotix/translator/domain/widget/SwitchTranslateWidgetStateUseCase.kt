/*
 * Toggles the floating translate widget. launch reads the stored running flag and either stops the
 * service or takes the start path. The start path checks eligibility on IO, then on Main shows a
 * tutorial if needed and requests the overlay permission. Once permission is granted, it either
 * starts TranslateService and reports ON, or opens the paywall and stops the service. Results
 * reach the caller only through onStateChanged, and the paywall branch reports nothing.
 */
package com.brinotix.translator.domain.widget

import android.content.Context
import android.util.Log
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.SettingsDao
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.dialog.DialogWidgetTutorial
import com.brinotix.translator.floating_translate.TranslateService
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.overlay.ShowXUaomiPermRequest
import com.tordazo.permissions.TordazoPermissions
import com.tordazo.permissions.core.ForwardSettingsScope
import com.tordazo.permissions.core.PermissionCallback
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SwitchTranslateWidgetStateUseCase(
    database: AppDatabase
) {
    private val settingsDao: SettingsDao = database.settingsDao()



    /**
     * A missing settings row gives null, which fails the == true check, so it is treated as not
     * running and goes to runWidget.
     */
    suspend fun launch(context: Context, onStateChanged: (WidgetState) -> Unit) {
        if (settingsDao.getSettings()?.translateWidgetIsRunning == true){
            stopWidget(context, onStateChanged)
        }else{
            runWidget(context, onStateChanged)
        }

    }

    private suspend fun runWidget(context: Context, onStateChanged: (WidgetState) -> Unit){
        withContext(Dispatchers.IO) {
            // Eligibility is computed once, before any UI appears; the permission callback later
            // uses this captured value, not a fresh check.
            val userCanLaunchWidget = FloatingTranslationUsage.canLaunchTranslationService()
            // The tutorial dialog and the permission request run on the main dispatcher.
            withContext(Dispatchers.Main) {

                showDialogInstructionIfNeeded(context) {
                    TordazoPermissions
                        .init(context)
                        .permission("android.permission.SYSTEM_ALERT_WINDOW")
                        .openEvent("widget_perm_toSettings")
                        .accessEvent("widget_perm_fromSettings_allow")
                        .denyEvent("widget_perm_fromSettings_deny")
                        .setPermissionCallback(object : PermissionCallback {
                            override fun onPermissionGranted(isPermissionFromSettings: Boolean) {
                                ShowXUaomiPermRequest(context){
                                    // When eligibility is false, onStateChanged is not called, so
                                    // the caller's shown state stays as it was.
                                    if (userCanLaunchWidget){
                                        TranslateService.start(context)
                                        onStateChanged(WidgetState.ON)
                                    }else {
                                        AdaptyPaywallActivity.open(context, AdaptyPlacement.InApp)
                                        TranslateService.stopService(context)
                                    }
                                }
                            }

                            // Called with 1 whenever the permission is still required.
                            override fun onPermissionRequired() {
                                Supremo.skipNextShowOpenAds(1)
                            }

                            // Forwarding to settings and denial leave the widget state untouched,
                            // and no callback fires.
                            override fun onForwardToSettings(scope: ForwardSettingsScope) {
                            }

                            override fun onPermissionDenied(isPermissionFromSettings: Boolean) {
                            }
                        })
                        .request()
                }

            }
        }
    }

    private suspend fun stopWidget(context: Context, onStateChanged: (WidgetState) -> Unit){
        withContext(Dispatchers.IO){
            // The service is stopped on IO, then OFF is reported on Main, with no check of whether
            // the stop succeeded.
            TranslateService.stopService(context)
            withContext(Dispatchers.Main) {
                onStateChanged(WidgetState.OFF)
            }
        }
    }


    /**
     * With the shown flag set, onShowed runs at once; otherwise it runs only after the tutorial is
     * dismissed.
     */
    fun showDialogInstructionIfNeeded(context: Context, onShowed: () -> Unit) {
        val localPreferences = LocalPreferences(context)
        if (localPreferences.getWidgetInstructionWasShowed()) {
            onShowed()
        } else {
            DialogWidgetTutorial(context).also {
                // onShowed runs on any dismissal of the tutorial; reading the flag above has set
                // it, so the tutorial shows once.
                it.setOnDismissListener {
                    Log.d("CheckWidgetWork", "Widget dismissed")
                    onShowed()
                }
            }.show()
        }
    }

    /**
     * The only two values onStateChanged receives.
     */
    enum class WidgetState {
        ON, OFF
    }

}
