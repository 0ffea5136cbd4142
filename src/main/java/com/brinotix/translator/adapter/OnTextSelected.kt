/*
 * Callback contract for reporting which history entry the user clicked.
 */
package com.brinotix.translator.adapter

import com.lanlevio.language.translator.free.speak.translate.database.HistoryDB

interface OnTextSelected {
    fun onTextClick(historyDB: HistoryDB)
}
