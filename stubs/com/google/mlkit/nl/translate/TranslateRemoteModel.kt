// Stand-in for ML Kit's TranslateRemoteModel (ML Kit is not served): the model of one language,
// equal to any other model of the same language.
package com.google.mlkit.nl.translate

import com.google.mlkit.common.model.RemoteModel

class TranslateRemoteModel private constructor(val language: String) : RemoteModel() {

    override fun equals(other: Any?) = other is TranslateRemoteModel && other.language == language

    override fun hashCode() = language.hashCode()

    class Builder(private val language: String) {
        fun build() = TranslateRemoteModel(language)
    }
}
