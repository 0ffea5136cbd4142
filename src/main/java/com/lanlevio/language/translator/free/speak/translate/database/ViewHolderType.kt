/*
 * View holder kinds keyed by integer id.
 */
package com.lanlevio.language.translator.free.speak.translate.database

public enum class ViewHolderType(val id: Int) {
    HISTORY_TEXT(0),
    HISTORY_CONVERSATION(1),
    NATIVE_AD_BIG(2);

    companion object {
        private val map = values().associateBy(ViewHolderType::id)
        /**
         * Unknown ids fall back, so get(7) returns HISTORY_TEXT, never null.
         */
        fun get(value: Int) = map[value] ?: HISTORY_TEXT
    }
}
