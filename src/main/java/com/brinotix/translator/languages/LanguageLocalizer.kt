/*
 * Maps language codes and code-region pairs to localized names through string resources.
 */
package com.brinotix.translator.languages

import android.content.Context

import com.brinotix.translator.languages.utils.getLanguagesMap
import com.brinotix.translator.languages.utils.getRegionMap

object LanguageLocalizer {

    /**
     * "auto" has its own string, and a code absent from the languages map shows language_unknown
     * instead of failing.
     */
    fun getLocalizedLanguageName(context: Context, languageCode: String): String {
        return when (languageCode) {
            "auto" -> context.getString(R.string.auto)
            else -> context.resources.getString(
                getLanguagesMap()[languageCode] ?: R.string.language_unknown
            )
        }
    }

    fun getLocalizedRegionName(context: Context, languageCode: String, region: String): String? {
        if (region.isEmpty()) return null
        // The key joins code and region, e.g. "en" and "US" give "en_US"; an empty region or an
        // unmapped pair yields null.
        return getRegionMap()["${languageCode}_$region"]?.let {
            context.resources.getString(it)
        }
    }
}
