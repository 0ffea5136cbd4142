/*
 * Binds one AI suggestion row: it sets the title, and a tap sends that suggestion to the callback.
 */
package com.brinotix.translator.adapter

import androidx.recyclerview.widget.RecyclerView
import com.brinotix.translator.databinding.ItemAiCategoryBinding
import com.brinotix.translator.model.AISuggestion

class AISuggestionViewHolder(private val binding: ItemAiCategoryBinding) :
  RecyclerView.ViewHolder(binding.root) {

  fun bind(
    category: AISuggestion,
    callback: (AISuggestion) -> Unit
  ) {
    binding.title.setText(category.title)
    // Each bind replaces the listener, so a recycled row reports its current suggestion.
    binding.root.setOnClickListener { callback.invoke(category) }
  }
}
