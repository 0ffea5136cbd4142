/*
 * Lists saved conversation translations. Each item's viewTypeId chooses the view holder, built by
 * ViewHolderFactory.getHistory. Rows bind through onBindHistoryConversation with a callback that
 * deletes the entry through HistoryViewModel or opens it in ChatActivity.
 */
package com.brinotix.translator.adapter

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlevio.language.translator.free.speak.translate.database.ConversationTranslateData
import com.lanlevio.language.translator.free.speak.translate.database.ViewHolderType
import com.brinotix.translator.activity.conversation.ChatActivity
import com.brinotix.translator.repository.HistoryViewModel
import org.koin.core.component.KoinComponent

class HistoryConversationAdapter(
  val activity: Activity,
  var listItems: ArrayList<ConversationTranslateData>,
  private val historyViewModel: HistoryViewModel
) :
  RecyclerView.Adapter<BaseViewHolder>(),
  KoinComponent {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val viewHolderFactory = ViewHolderFactory(parent)
    // viewType is the item's own viewTypeId from getItemViewType, turned back into a
    // ViewHolderType here.
    return viewHolderFactory.getHistory(activity, ViewHolderType.get(viewType))
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // A new callback object is made on every bind, and it refers to the item being bound.
    holder.onBindHistoryConversation(
      activity, listItems[position],
      object : BaseViewHolder.CallbackHistoryConversation {
        override fun onDelete(conversationTranslateData: ConversationTranslateData) {
          // Only forwards the delete to the view model; this adapter's list and notifications are
          // not touched here.
          historyViewModel.delete(conversationTranslateData)
        }

        override fun onItemClick(conversationTranslateData: ConversationTranslateData) {
          val intent = Intent(activity, ChatActivity::class.java)
          // Passes the conversation id under the extra key "conversationId" to the chat screen.
          intent.putExtra("conversationId", conversationTranslateData.id)
          activity.startActivity(intent)
        }
      }
    )
  }

  override fun getItemCount(): Int = listItems.size

  override fun getItemViewType(position: Int): Int = listItems[position].viewTypeId
}
