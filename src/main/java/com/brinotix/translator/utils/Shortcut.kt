/*
 * Publishes three dynamic launcher shortcuts on API 25 and later. Each one opens SplashActivity
 * with an action constant from the companion object. createShortCuts builds them through
 * createShortCut and assigns them as the whole dynamic list.
 */
package com.brinotix.translator.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

import androidx.annotation.RequiresApi

import com.brinotix.translator.R
import com.brinotix.translator.activity.SplashActivity

class Shortcut {
    @SuppressLint("ObsoleteSdkInt")
    fun createShortCuts(context: Context) {
        // Any exception thrown while building or publishing the shortcuts is caught and discarded.
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                val shortcut1 = createShortCut(context, R.drawable.ic_shortcut_chat, context.getString(R.string.live_chat), SHORTCUT_ACTION_LIVE_CHAT)
                val shortcut2 = createShortCut(context, R.drawable.ic_shortcut_voice, context.getString(R.string.voice_translate), SHORTCUT_ACTION_VOICE_TRANSLATOR)
                val shortcut3 = createShortCut(context, R.drawable.ic_shortcut_camera, context.getString(R.string.camera_translate), SHORTCUT_ACTION_CAMERA_TRANSLATOR)
                // Assigning the list replaces every existing dynamic shortcut, so repeated calls
                // do not pile up duplicates.
                shortcutManager?.dynamicShortcuts = listOf(shortcut1, shortcut2, shortcut3)
            }
        }
    }
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createShortCut(context: Context, drawable: Int, nameShort: String, action: String): ShortcutInfo
    {
        // The localized label is also the shortcut id, so the ids follow the current language;
        // older ids disappear when the list is reassigned.
        return  ShortcutInfo.Builder(context, nameShort)
            .setShortLabel(nameShort)
            .setLongLabel(nameShort)
            .setIcon(Icon.createWithResource(context, drawable))
            .setIntent(
                Intent(context, SplashActivity::class.java).also {
                    it.action = action
                    // These flags start a fresh task and clear any existing one, so a shortcut
                    // always begins from the splash screen.
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    it.putExtra("speedup", true)
                }
            ).build()
    }

    companion object {
        const val SHORTCUT_ACTION_LIVE_CHAT = "SHORTCUT_ACTION_LIVE_CHAT"
        const val SHORTCUT_ACTION_VOICE_TRANSLATOR = "SHORTCUT_ACTION_VOICE_TRANSLATOR"
        const val SHORTCUT_ACTION_CAMERA_TRANSLATOR = "SHORTCUT_ACTION_CAMERA_TRANSLATOR"
    }

}
