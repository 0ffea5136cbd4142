/*
 * Names which of three language slots a change applies to.
 */
package com.brinotix.translator.activity.compose.ui.screen.translate_languages

enum class ChangeLanguage {
    INPUT, OUTPUT, AI
}
