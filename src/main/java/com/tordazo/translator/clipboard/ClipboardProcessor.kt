package com.tordazo.translator.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Copies text to and reads text from the system clipboard. */
class ClipboardProcessor(context: Context) {

    private val clipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun copyText(text: String) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    fun hasText(): Boolean = getText().isNotEmpty()

    /** The first clip item as text, or "" when the clipboard holds none. */
    fun getText(): String =
        clipboardManager.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString() ?: ""
}
