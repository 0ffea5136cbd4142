/*
 * One phrase category, keyed by the JSON "id" field, with per-language packs.
 */
package com.brinotix.translator.phrases

import com.google.gson.annotations.SerializedName

data class Phrases(
    @SerializedName("id") val category: String,
    @SerializedName("phrasesPacks") val phrasesPacks: List<PhrasesPack>
)
