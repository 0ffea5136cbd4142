/*
 * Binds one menu entry: its icon, its title and a tap that runs its action. The lock badge shows
 * only when the user is not premium and the feature is locked.
 */
package com.brinotix.translator.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brinotix.translator.databinding.ItemMenuBinding
import com.brinotix.translator.model.Menu

class MenuViewHolder(private val binding: ItemMenuBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(menu: Menu, isPrem: Boolean) {
        binding.image.setImageResource(menu.icon)
        binding.text.setText(menu.title)
        binding.objectTranslate.setOnClickListener {
            menu.action.invoke()
        }

        binding.adLockObj.visibility =
            if (!isPrem && menu.isLockedFeature) View.VISIBLE else View.GONE
    }
}
