/*
 * Starts the AI assistant activity with the boolean "prescreen" extra set to true.
 */
package com.brinotix.translator.activity.compose.ui.screen.main

import android.content.Intent

import androidx.activity.ComponentActivity

import com.brinotix.translator.activity.AIAssitantActivity

fun menuVirtualAssistant(activity: ComponentActivity) {
    val intent = Intent(activity, AIAssitantActivity::class.java).apply {
        putExtra("prescreen", true)
    }
    activity.startActivity(intent)
}
