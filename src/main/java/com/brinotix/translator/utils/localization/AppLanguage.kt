/*
 * Holds a language code, a display name and a flag drawable, with unknownFlag as the default flag.
 */
package com.brinotix.translator.utils.localization

import com.brinotix.translator.flagkit.FlagKit
import com.brinotix.translator.flagkit.unknownFlag
import java.util.Locale

data class AppLanguage(
    val code: String,
    val name: String,
    val flag: Int = unknownFlag,
) {
    companion object {
        /**
         * Rebuilt on each read from the current default locale; for example, an en_US default
         * gives code "en" and the name "English (United States)".
         */
        val system get() = Locale.getDefault().run {
            AppLanguage(
                language,
                displayName,
                FlagKit.getResource(language)
            )
        }
    }
}
