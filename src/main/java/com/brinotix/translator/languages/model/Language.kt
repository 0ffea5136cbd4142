/*
 * Describes a language by code, optional region and offline state, and resolves its display names
 * and flag resource through helper objects.
 */
package com.brinotix.translator.languages.model

import android.content.Context
import com.brinotix.translator.flagkit.FlagKit
import com.brinotix.translator.languages.LanguageLocalizer
import com.google.gson.annotations.SerializedName

data class Language(
    @SerializedName("languageCode")
    val languageCode: String = UNKNOWN,
    @SerializedName("region")
    val region: String = "",
    val state: OfflineLanguageState = OfflineLanguageState.NOT_SUPPORTED
) {
    fun isAuto() = languageCode == AUTO_LANGUAGE_CODE

    fun getLocalizedLanguageName(context: Context) =
        LanguageLocalizer.getLocalizedLanguageName(context, languageCode)

    fun getLocalizedRegionName(context: Context) =
        LanguageLocalizer.getLocalizedRegionName(context, languageCode, region)

    /**
     * Computed on every read and has no backing field, so it stays out of equals, copy and Gson
     * output.
     */
    val flag: Int
        get() = FlagKit.getResource(languageCode, region)

    companion object {
        const val UNKNOWN = "Unknown"
        const val AUTO_LANGUAGE_CODE = "auto"
        // Shared instance for the automatic choice; isAuto compares only the code.
        val auto = Language(AUTO_LANGUAGE_CODE)

    }
}
