/*
 * Hosts the object translation Compose screen: the OnCreate override renders
 * ObjectTranslateScreen, and the companion open launches this activity with a plain explicit
 * intent from any Context.
 */
package com.brinotix.translator.activity.object_translation

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import com.brinotix.translator.activity.compose.BaseComponentActivity
import com.brinotix.translator.activity.compose.ui.screen.object_translate.ObjectTranslateScreen

class ObjectTranslationActivity : BaseComponentActivity() {

    companion object {

        fun open(context: Context) {
            context.startActivity(Intent(context, ObjectTranslationActivity::class.java))
        }

    }

    @Composable
    override fun OnCreate() {
        ObjectTranslateScreen()
    }

}
