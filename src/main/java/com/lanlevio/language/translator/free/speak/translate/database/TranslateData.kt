/*
 * Serializable record of one translation: source and translated text, both language codes.
 */
package com.lanlevio.language.translator.free.speak.translate.database

import java.io.Serializable

/**
 * Only isSpeakAvailable has a default, true.
 */
data class TranslateData(
    val id: Int,
    val text: String,
    val translateText: String,
    val isLeftData: Boolean,
    val isSpeakAvailable: Boolean = true,
    val inputLanguageCode: String,
    val outputLanguageCode: String
): Serializable
