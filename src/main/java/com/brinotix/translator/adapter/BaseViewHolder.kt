/*
 * Base view holder for the history lists, with three open bind hooks, one per kind of history row.
 * Each hook has an empty body, so a subclass overrides only the hook its adapter calls, and
 * calling any other hook does nothing. The nested interfaces carry item taps and deletes back to
 * the adapter.
 */
package com.brinotix.translator.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanlevio.language.translator.free.speak.translate.database.ConversationTranslateData
import com.lanlevio.language.translator.free.speak.translate.database.HistoryDB
import com.lanlevio.language.translator.free.speak.translate.database.ViewHolderType
import com.brinotix.translator.repository.HistoryViewModel

open class BaseViewHolder(view: ViewBinding) : RecyclerView.ViewHolder(view.root) {

  open fun onBindHistoryPage(
    activity: Activity,
    viewHolderType: ViewHolderType,
    historyViewModel: HistoryViewModel
  ) {

  }

  open fun onBindHistoryText(
    activity: Activity,
    historyDB: HistoryDB,
    callbackHistory: CallbackHistoryText
  ) {

  }

  open fun onBindHistoryConversation(
    activity: Activity,
    historyTranslateData: ConversationTranslateData,
    callbackHistoryConversation: CallbackHistoryConversation
  ) {

  }

  /**
   * Reports taps and deletes for a text history entry.
   */
  interface CallbackHistoryText {
    fun onItemClick(historyDB: HistoryDB)
    fun onDelete(historyDB: HistoryDB)
  }

  /**
   * Reports taps and deletes for a conversation history entry.
   */
  interface CallbackHistoryConversation {
    fun onItemClick(conversationTranslateData: ConversationTranslateData)
    fun onDelete(conversationTranslateData: ConversationTranslateData)
  }
}
