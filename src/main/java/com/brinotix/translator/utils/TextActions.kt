package com.brinotix.translator.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.brinotix.translator.utils.ext.share

/** Copies [text] to the system clipboard (the AI chat's copy button). */
fun Activity.copyToClipboard(text: String) =
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, text))

/** Opens the system share sheet with [text] (the AI chat's share button). */
fun Activity.shareText(text: String) = text.share(this)
