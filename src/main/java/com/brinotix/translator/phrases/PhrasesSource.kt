/*
 * Root of the phrases JSON: the list of every phrase category.
 */
package com.brinotix.translator.phrases

import com.google.gson.annotations.SerializedName

data class PhrasesSource(
    @SerializedName("categories") val categories: List<Phrases>
)
