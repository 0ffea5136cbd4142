/*
 * Toggles the translate widget through the use case, then reports the state it hands back to the
 * user with a toast and logs a matching analytics event.
 */
package com.brinotix.translator.activity.compose.ui.screen.main

import android.content.Context

import com.brinotix.translator.R
import com.brinotix.translator.domain.widget.SwitchTranslateWidgetStateUseCase
import com.brinotix.translator.utils.ext.showToast
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

suspend fun menuWidget(
    switchTranslateWidgetStateUseCase: SwitchTranslateWidgetStateUseCase,
    context: Context
) {
    // The lambda receives a WidgetState from the use case, and each of its two values, ON and OFF,
    // has its own branch with its own message.
    switchTranslateWidgetStateUseCase.launch(context) { state ->
        when (state) {
            SwitchTranslateWidgetStateUseCase.WidgetState.ON -> {
                context.showToast(R.string.translator_widget_was_activated)
                // The event names differ only in their enabled or disabled suffix, keeping the two
                // outcomes apart in analytics.
                sendFirebaseEvent("widget_pscreen_enabled")
            }
            SwitchTranslateWidgetStateUseCase.WidgetState.OFF -> {
                context.showToast(R.string.translator_widget_was_deactivated)
                sendFirebaseEvent("widget_pscreen_disabled")
            }
        }
    }
}
