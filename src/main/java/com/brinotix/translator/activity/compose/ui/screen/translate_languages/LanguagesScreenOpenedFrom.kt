/*
 * Names where the languages screen was opened from, including an UNKNOWN value.
 */
package com.brinotix.translator.activity.compose.ui.screen.translate_languages

enum class LanguagesScreenOpenedFrom {
    TRANSLATOR, PHRASES, CONVERSATION, SERVICE, OBJECT, UNKNOWN
}
