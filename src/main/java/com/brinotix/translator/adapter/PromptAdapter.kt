/*
 * Lists AI suggestions by title and passes the tapped suggestion to the callback given at
 * construction. Rows hold only a text binding; the adapter's list is the sole data source, filled
 * through putItems.
 */
package com.brinotix.translator.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brinotix.translator.databinding.ItemPromptBinding
import com.brinotix.translator.model.AISuggestion

class PromptAdapter(
    private val callback: (AISuggestion) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val list = mutableListOf<AISuggestion>()

    /**
     * Replaces rather than appends, then redraws every row; an empty list clears the view.
     */
    fun putItems(strings: List<AISuggestion>) {
        list.clear()
        list.addAll(strings)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PromptViewHolder(ItemPromptBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates PromptViewHolder, so this check always passes for
        // holders from this adapter.
        if (holder is PromptViewHolder) {
            val title = list[position].title
            holder.itemBinding.root.setText(title)
            holder.itemBinding.root.setOnClickListener {
                callback.invoke(list[position])
            }
        }
    }

    class PromptViewHolder(val itemBinding: ItemPromptBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
