/*
 * String helpers that share text through a send intent, change the case of the first character,
 * compare without regard to case, and count words up to a cap.
 */
package com.brinotix.translator.utils.ext

import android.content.Context
import android.content.Intent
import java.util.Locale

fun String.share(context: Context) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, this)
    context.startActivity(shareIntent)
}

fun String.titlecaseFirstChar(): String {
    return if (this.isNotEmpty()) {
        this.first().titlecase() + this.substring(1)
    } else {
        this
    }
}

fun String?.equalsAnyOf(vararg strings: String): Boolean {
    if (this == null) {
        return false
    }
    for (str in strings) {
        if (this.equals(str, ignoreCase = true)) {
            return true
        }
    }
    return false
}

fun String.countWords(maxWords: Int): Int {
    // Repeated separators leave empty pieces, which the filter drops, so "a  b\n" counts 2.
    val words = this.split(" ", "\n").filter { it.isNotBlank() }
    return minOf(words.size, maxWords)
}

fun String.capitalize(): String {
    // The rest of the string is lowercased first, so "hELLO" becomes "Hello".
    return this.lowercase(Locale.ROOT).replaceFirstChar {
        it.titlecase()
    }
}
