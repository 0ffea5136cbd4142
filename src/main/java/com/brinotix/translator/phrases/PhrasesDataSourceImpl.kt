/*
 * Parses the assets phrase JSON with Gson on first access and caches the result. Later reads of
 * phrasesSource return the same object without rereading the file.
 */
package com.brinotix.translator.phrases

import android.content.Context
import com.brinotix.translator.phrases.ext.readAssetsFile
import com.google.gson.Gson

class PhrasesDataSourceImpl(private val context: Context) : PhrasesDataSource {
    private var _phrasesSource: PhrasesSource? = null

    override val phrasesSource: PhrasesSource
        get() = _phrasesSource ?: readPhrasesJson()

    private fun readPhrasesJson(): PhrasesSource {
        val gson = Gson()
        // An empty asset makes Gson return null, so the non-null assertion below throws.
        _phrasesSource = gson.fromJson(
            context.assets.readAssetsFile(PhrasesDataSource.PHRASES_ASSETS_FILENAME),
            PhrasesSource::class.java
        )
        return _phrasesSource!!
    }
}
