/*
 * Same shape as PhrasesPayment: string list plus language code, with empty defaults.
 */
package com.brinotix.translator.data

data class PhrasesRestaurant(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
