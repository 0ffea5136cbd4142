/*
 * Supplies parsed phrase data; the constant names the asset file to read.
 */
package com.brinotix.translator.phrases

interface PhrasesDataSource {
    val phrasesSource: PhrasesSource
    companion object {
        const val PHRASES_ASSETS_FILENAME = "phrases.json"
    }
}
