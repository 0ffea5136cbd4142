/*
 * Shows a chat as a list of question and response bubbles, backed by an in-memory list of
 * MessageUI items. Callers append with addChatItem, or edit or drop the last entry with updateLast
 * and removeLastMessage, and each change is followed by the matching RecyclerView notify call.
 * getItemViewType maps the assistant role to the response layout and every other role to the
 * question layout. Response bubbles show voice, share and copy buttons only once the message is
 * finished, and send the text to AIChatCallback when tapped.
 */
package com.brinotix.translator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import tordazo.chatgpt.data.api.chat.MessageUI
import tordazo.chatgpt.data.api.chat.RoleUI
import com.brinotix.translator.databinding.ItemQuestionBinding
import com.brinotix.translator.databinding.ItemResponseBinding
import com.brinotix.translator.model.AIChatCallback

class AIChatAdapter(
  private val callbacks: AIChatCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Public and mutable, but edits made to it directly are not reported to RecyclerView, unlike the
   * methods below.
   */
  val list = mutableListOf<MessageUI>()

  /**
   * A message whose id equals the last item's id is treated as an update, not a new row. With
   * changeContent left false, only its finished flag is copied. For example, with [q1, a7], adding
   * a7 with finished true marks row 1 finished instead of adding a third row.
   */
  fun addChatItem(chat: MessageUI) {
    if (list.lastOrNull()?.id == chat.id) {
      updateLast(message = chat)
    } else {
      list.add(chat)
      notifyItemInserted(list.size - 1)
    }
  }

  fun hasMessages(): Boolean = list.isNotEmpty()

  /**
   * Does nothing on an empty list or when the last message has a different role, so only a
   * trailing message of the given role is dropped.
   */
  fun removeLastMessage(role: RoleUI) {
    val last = list.lastOrNull()
    if (last != null && last.roleUI == role) {
      // Position of the removed item, taken before the list shrinks
      val index = list.size - 1
      list.remove(last)
      notifyItemRemoved(index)
    }
  }

  fun updateLast(
    message: MessageUI,
    changeContent: Boolean = false
  ) {
    // Updates only when the last item has the same role as the message.
    if (message.roleUI != list.lastOrNull()?.roleUI) return
    if (changeContent) {
      list.last().content = message.content
    }
    // The finished flag is always copied, whatever changeContent is.
    list.last().finished = message.finished
    notifyItemChanged(list.size - 1)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // RESPONSE inflates the response layout, and any other view type inflates the question layout.
    val binding: ViewBinding = when (viewType) {
      RESPONSE -> ItemResponseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      else -> ItemQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
    // The casts hold because both when blocks branch on the same viewType values.
    return when (viewType) {
      RESPONSE -> ResponseViewHolder(binding as ItemResponseBinding)
      else -> QuestionViewHolder(binding as ItemQuestionBinding)
    }
  }

  override fun getItemCount(): Int = list.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is ResponseViewHolder -> holder.bind(chat = list[position], callbacks = callbacks)
      is QuestionViewHolder -> holder.bind(chat = list[position])
    }
  }

  /**
   * ASSISTANT gives RESPONSE (0), and any other role gives QUESTION (1).
   */
  override fun getItemViewType(position: Int): Int = when (list[position].roleUI) {
    RoleUI.ASSISTANT -> RESPONSE
    else -> QUESTION
  }

  /** View holders */
  class QuestionViewHolder(
    private val itemBinding: ItemQuestionBinding
  ) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(chat: MessageUI) {
      itemBinding.response.text = chat.content
    }
  }

  class ResponseViewHolder(
    private val itemBinding: ItemResponseBinding
  ) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(chat: MessageUI, callbacks: AIChatCallback) {
      itemBinding.response.text = chat.content
      // The click lambdas read chat.content when tapped, so they send the text as it is at that
      // moment.
      itemBinding.btnVoice.setOnClickListener {
        callbacks.onTTSClick(text = chat.content)
      }
      itemBinding.btnShare.setOnClickListener {
        callbacks.onShareClick(text = chat.content)
      }
      itemBinding.btnCopy.setOnClickListener {
        callbacks.onCopyClick(text = chat.content)
      }
      // The three action buttons stay hidden until the message is finished.
      itemBinding.btnCopy.visibility = if (chat.finished) View.VISIBLE else View.GONE
      itemBinding.btnShare.visibility = if (chat.finished) View.VISIBLE else View.GONE
      itemBinding.btnVoice.visibility = if (chat.finished) View.VISIBLE else View.GONE
    }
  }

  companion object {
    const val RESPONSE: Int = 0
    const val QUESTION: Int = 1
  }
}
