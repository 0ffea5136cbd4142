/*
 * Compose activity that shows the language picker and closes itself on back. Which language side
 * to change and which caller opened it are not sent in the intent. Instead, open and getIntent
 * write them to companion fields just before launching, and OnCreate reads them. When the screen
 * was opened from the service and is really being destroyed, it re-expands the floating
 * translator.
 */
package com.brinotix.translator.activity

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brinotix.translator.activity.compose.BaseComponentActivity
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.LanguagesScreenOpenedFrom
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.TranslateLanguagesScreen
import com.brinotix.translator.floating_translate.FloatingTranslatorController

class TranslateLanguagesActivity : BaseComponentActivity() {

    @Composable
    override fun OnCreate() {
        // The remembered lambda keeps one instance across recompositions, so the screen is not
        // recomposed just because a new callback was created.
        TranslateLanguagesScreen(
            changeLanguage = changeLanguage,
            openedFrom = openedFrom,
            onBackPressed = remember {
                {
                    finish()
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on destroy, except when the activity is being recreated for a configuration
        // change.
        if(openedFrom==LanguagesScreenOpenedFrom.SERVICE && !isChangingConfigurations){
            // A rotation recreates the activity; expanding then would show the floating window
            // while the picker is still open.
            FloatingTranslatorController.expand()
        }
    }

    companion object {

        /**
         * These static fields are shared by all instances, so the latest open or getIntent call
         * wins. After process death they revert to these defaults.
         */
        private var changeLanguage: ChangeLanguage = ChangeLanguage.INPUT
        private var openedFrom: LanguagesScreenOpenedFrom = LanguagesScreenOpenedFrom.UNKNOWN

        fun open(
            context: Context, changeLanguage: ChangeLanguage,
            openedFrom: LanguagesScreenOpenedFrom = LanguagesScreenOpenedFrom.UNKNOWN,
        ) {
            TranslateLanguagesActivity.changeLanguage = changeLanguage
            TranslateLanguagesActivity.openedFrom = openedFrom

            val intent = Intent(context, TranslateLanguagesActivity::class.java)

            context.startActivity(intent)
        }

        /**
         * Sets the same shared fields as open, but returns the intent for the caller to start.
         */
        fun getIntent(
            context: Context, changeLanguage: ChangeLanguage,
            openedFrom: LanguagesScreenOpenedFrom = LanguagesScreenOpenedFrom.UNKNOWN,
        ): Intent {
            TranslateLanguagesActivity.changeLanguage = changeLanguage
            TranslateLanguagesActivity.openedFrom = openedFrom
            return Intent(context, TranslateLanguagesActivity::class.java)
        }
    }
}
