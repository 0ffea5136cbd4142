/*
 * Returns null for every item; since the class holds no state, the single INSTANCE can be shared.
 */
package com.brinotix.translator.activity.compose.ui.screen.settings

class SettingsScreenKtMenuListItemsDefault1 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = SettingsScreenKtMenuListItemsDefault1()
    }
}
