// Stand-in for ML Kit's TranslatorOptions (ML Kit is not served): the source and target language.
package com.google.mlkit.nl.translate

class TranslatorOptions private constructor(internal val sourceLanguage: String, internal val targetLanguage: String) {

    class Builder {
        private var sourceLanguage = ""
        private var targetLanguage = ""

        fun setSourceLanguage(language: String): Builder = apply { sourceLanguage = language }

        fun setTargetLanguage(language: String): Builder = apply { targetLanguage = language }

        fun build() = TranslatorOptions(sourceLanguage, targetLanguage)
    }
}
