/*
 * Maps a list index to the key function's result for that item; an index out of range throws.
 */
package com.brinotix.translator.activity.compose.ui.screen.settings

class SettingsScreenKtMenuListItemsDefault2(
    internal val key: (Any?) -> Any?,
    internal val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
