/*
 * Opens a mail composer addressed to one fixed feedback recipient, either through a system chooser
 * of apps handling message/rfc822 or by starting a fixed mail app package directly.
 */
package com.brinotix.translator.utils

import android.content.Context
import android.content.Intent

import com.brinotix.translator.R

object SendEmail {
    fun show(context: Context) {
        val intent = Intent(Intent.ACTION_SEND)

        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mailbox.example"))
        intent.type = "message/rfc822"
        val chooser = Intent.createChooser(intent, context.getString(R.string.sh_email))
        context.startActivity(chooser)
    }

    fun showGmail(context: Context) {
        val packageName = "com.google.android.gm"

        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        intent?.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mailbox.example"))
        intent?.type = "message/rfc822"
        context.startActivity(intent)

    }
}
