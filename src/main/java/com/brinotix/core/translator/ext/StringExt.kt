package com.brinotix.core.translator.ext

import android.util.Base64

/**
 * Splits on single spaces and packs words into chunks, starting a new chunk when a word would push
 * the length past maxSize. Example: "a bb ccc".byParts(4) gives ["a bb", "ccc"].
 */
fun String.byParts(maxSize: Int) = mutableListOf<String>().let { parts ->
    var currentPart = ""
    split(" ").forEach { nextWord ->
        (currentPart.length + (if (currentPart.isEmpty()) 0 else 1) + nextWord.length).let { totalSize ->
            (totalSize <= maxSize || currentPart.isEmpty()).apply {
                if (this) {
                    currentPart = if (currentPart.isEmpty()) nextWord else "$currentPart $nextWord"
                } else {
                    parts.add(currentPart)
                    currentPart = nextWord
                }
            }
        }
    }
    // Flushes the last chunk, since the loop only adds a chunk when the next word overflows it.
    if (currentPart.isNotEmpty()) {
        parts.add(currentPart)
    }
    return@let parts
}

fun String.fromBase64(): String {
    return String(Base64.decode(this, Base64.DEFAULT))
}
