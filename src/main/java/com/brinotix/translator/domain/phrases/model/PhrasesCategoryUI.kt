/*
 * An item in the category list is either a category with its data or a native-ad slot that holds
 * no data.
 */
package com.brinotix.translator.domain.phrases.model

sealed class PhrasesCategoryUI {
    data class Category(
        val id: PhrasesCategoryID,
        val icon: Int,
        val name: Int,
    ): PhrasesCategoryUI()
    object NativeAd: PhrasesCategoryUI()
}
