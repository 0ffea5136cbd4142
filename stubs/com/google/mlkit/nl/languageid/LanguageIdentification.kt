// Stand-in for ML Kit's language identification (ML Kit is not served): the app only creates and
// closes the client, so it is plain and identifies nothing.
package com.google.mlkit.nl.languageid

object LanguageIdentification {

    @JvmStatic
    fun getClient(): LanguageIdentifier = LanguageIdentifier()
}

class LanguageIdentifier internal constructor() : java.io.Closeable {

    override fun close() {
    }
}
