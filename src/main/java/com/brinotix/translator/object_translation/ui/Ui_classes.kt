package com.brinotix.translator.object_translation.ui

import android.content.Context
import androidx.compose.ui.platform.ComposeView

/**
 * Get the extracted content from Object Translation in any activity and fragment
 * by calling this Function in your Activity or Fragment's onCreate
 * @param context Context used to create the view
 */
fun getObjectTranslationView(context: Context): ComposeView = ComposeView(context).apply {
    // This Function will get the Context and Return a simple compose View hold All Feature Ui
    setContent {
        // InitTheme must wrap the UI so ThemeValues.colors inside it reads the provided palette
        // instead of the lightColors fallback.
        ThemeValues.InitTheme {
            ObjectDetectionUI()
        }
    }

}
