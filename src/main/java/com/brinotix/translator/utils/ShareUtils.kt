/*
 * Shares the app as plain text through a chooser; the subject is the app name and the body is the
 * share message resource with the package id substituted by format, then trimmed.
 */
package com.brinotix.translator.utils

import android.content.Context
import android.content.Intent

import com.brinotix.translator.R

object ShareUtils {
    fun shareApp(context: Context) {
        val subject = context.getString(R.string.app_name)
        val body = context.getString(R.string.share_app_message).format("com.brinotix.translator").trim()
        val title = context.getString(R.string.share_app_title)

        context.startActivity(Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }.let { Intent.createChooser(it, title) })
    }
}
