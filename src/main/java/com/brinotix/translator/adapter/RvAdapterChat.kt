/*
 * Binds a list of TranslateData to item_chat rows. setList replaces the list and redraws every
 * row. Each bind fills both texts, picks layout direction and bubble colour by isLeftData, and
 * wires the sound view to hand that row's item to the listener given through
 * setOnSoundIconClickListener.
 */
package com.brinotix.translator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brinotix.translator.R
import com.lanlevio.language.translator.free.speak.translate.database.TranslateData
import kotlinx.coroutines.CoroutineScope

/**
 * Rows of a conversation, newest first: the spoken text and its translation, on the left for the
 * first speaker and on the right for the second, with a button that speaks the translation.
 */
class RvAdapterChat(private val coroutineScope: CoroutineScope) :
    RecyclerView.Adapter<RvAdapterChat.ChatViewHolder>() {

    var items: MutableList<TranslateData> = mutableListOf()
    /**
     * Empty by default, so taps before a listener is set do nothing.
     */
    private var onSoundIconClick: (TranslateData) -> Unit = {}

    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    fun setOnSoundIconClickListener(listener: (TranslateData) -> Unit): RvAdapterChat {
        onSoundIconClick = listener
        return this
    }

    fun setList(list: List<TranslateData>) {
        // Stored as a copy, so later changes to the passed list don't show in the rows.
        items = list.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder =
        ChatViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat, parent, false))

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val data = items[position]
        holder.text.text = data.text
        holder.translateText.text = data.translateText
        // RTL mirrors the same layout, which moves the second speaker's bubble to the right side.
        holder.itemView.layoutDirection =
            if (data.isLeftData) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
        holder.bubble.setBackgroundColor(
            ContextCompat.getColor(
                holder.itemView.context,
                if (data.isLeftData) R.color.onboarding_interactive_language_page_mode_background
                else R.color.onboarding_interactive_language_page_mode_background_unselected
            )
        )
        // The listener is reset on each bind, so a recycled holder sends its current item.
        holder.sound.setOnClickListener { onSoundIconClick(data) }
    }

    override fun getItemCount(): Int = items.size

    class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A missing id throws here, when the holder is created, rather than at bind time.
         */
        val bubble: View = view.findViewById<View>(R.id.chat_bubble)!!
        val text: TextView = view.findViewById<TextView>(R.id.chat_text)!!
        val translateText: TextView = view.findViewById<TextView>(R.id.chat_translate_text)!!
        val sound: View = view.findViewById<View>(R.id.chat_sound)!!
    }
}
