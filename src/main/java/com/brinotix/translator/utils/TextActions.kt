package com.brinotix.translator.utils

import android.app.Activity
import com.brinotix.translator.utils.ext.share
import com.tordazo.translator.clipboard.ClipboardProcessor

/** Copies [text] to the system clipboard (the AI chat's copy button). */
fun Activity.copyToClipboard(text: String) = ClipboardProcessor(this).copyText(text)

/** Opens the system share sheet with [text] (the AI chat's share button). */
fun Activity.shareText(text: String) = text.share(this)
