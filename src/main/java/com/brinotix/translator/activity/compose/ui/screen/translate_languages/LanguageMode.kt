/*
 * Pairs the from and to directions with their display string resource ids.
 */
package com.brinotix.translator.activity.compose.ui.screen.translate_languages

import com.brinotix.translator.R

@Suppress("ktlint:standard:enum-entry-name-case")
enum class LanguageMode(val stringRes: Int) {
    FROM(R.string.from),
    TO(R.string.to)
}
