/*
 * Shows AI suggestions as a list, with one view holder per item built by ViewHolderFactory. A tap
 * on an item calls the callback passed to the constructor.
 */
package com.brinotix.translator.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brinotix.translator.model.AISuggestion
import org.koin.core.component.KoinComponent

class AIMenuAdapter(
  private val callback: (AISuggestion) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

  private var list: MutableList<AISuggestion> = mutableListOf()

  /**
   * Copies the given items into this adapter's own list, so later changes to the caller's list
   * don't show here. It then redraws every row.
   */
  fun setList(list: List<AISuggestion>) {
    this.list.clear()
    this.list.addAll(list)
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder = ViewHolderFactory(parent = parent).buildAIMenuItem()

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Only AISuggestionViewHolder gets bound; any other holder type is left as it is.
    when (holder) {
      is AISuggestionViewHolder -> holder.bind(category = list[position], callback = callback)
    }
  }

  override fun getItemCount(): Int = list.size
}
