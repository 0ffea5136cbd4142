/*
 * Turns an index-and-item key function into an index-only key lookup over items.
 */
package com.brinotix.translator.activity.compose.ui.screen.translate_languages

internal class LanguagesItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
