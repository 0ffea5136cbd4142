package com.brinotix.core.translator.language_detector

import org.junit.Assert.assertEquals
import org.junit.Test

/** The detector reads the source language from the web translation's answer: segments first, then the code. */
class LanguageDetectorTest {
    @Test fun theSourceCodeIsReadEvenWhenTheTranslationIsTwoLettersLong() {
        assertEquals("en", LanguageDetector.TranslatorJsonParser.extractLanguageCode("""[[["ok","ok"]],null,"en"]"""))
    }
}
