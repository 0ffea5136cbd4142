/*
 * Maps a list index to the content-type function's result for that item, so callers that only have
 * an index can classify entries.
 */
package com.brinotix.translator.activity.compose.ui.screen.settings

class SettingsScreenKtMenuListItemsDefault3(
    internal val contentType: (Any?) -> Any?,
    internal val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
