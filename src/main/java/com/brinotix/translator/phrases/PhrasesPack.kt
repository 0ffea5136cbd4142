/*
 * Phrases for one language in a category, from the JSON fields languageCode and phrases.
 */
package com.brinotix.translator.phrases

import com.google.gson.annotations.SerializedName

data class PhrasesPack(
    @SerializedName("languageCode") val languageCode: String,
    @SerializedName("phrases") val phrases: List<String>
)
