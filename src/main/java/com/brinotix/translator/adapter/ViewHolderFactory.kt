/*
 * Creates RecyclerView view holders for history, page history, menu and AI category lists by
 * inflating a generated view binding against one parent ViewGroup. Each builder passes its
 * binding's inflate function to getBinding, then wraps the binding in the matching holder;
 * getHistory picks the holder from a ViewHolderType.
 */
package com.brinotix.translator.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanlevio.language.translator.free.speak.translate.database.ViewHolderType
import com.brinotix.translator.databinding.DataItemBinding
import com.brinotix.translator.databinding.DataTextItemBinding
import com.brinotix.translator.databinding.HistoryPageItemBinding
import com.brinotix.translator.databinding.ItemAiCategoryBinding
import com.brinotix.translator.databinding.ItemMenuBinding
import com.brinotix.translator.databinding.NativeAdBinding

class ViewHolderFactory(private val parent: ViewGroup) {

    fun getPageHistory(onTextClicked: OnTextSelected): HistoryPageViewHolder {

        return HistoryPageViewHolder(getBinding(HistoryPageItemBinding::inflate), onTextClicked)
    }

    fun getHistory(
        activity:Activity,
        viewHolderType: ViewHolderType
    ): BaseViewHolder {
        // The when expression has no else branch, so a new ViewHolderType value needs its own
        // branch here before this compiles.
        return when (viewHolderType) {
            ViewHolderType.HISTORY_TEXT -> buildHistoryText()
            ViewHolderType.HISTORY_CONVERSATION -> buildHistoryConversation()
            // Only the ad holder receives the activity; the other history holders are built from
            // the binding alone.
            ViewHolderType.NATIVE_AD_BIG -> buildNativeBig(activity)
        }
    }

    private fun buildHistoryText(): HistoryViewHolder {

        return HistoryViewHolder(getBinding(DataTextItemBinding::inflate))
    }

    private fun buildHistoryConversation(): HistoryConversationViewHolder {

        return HistoryConversationViewHolder(getBinding(DataItemBinding::inflate))
    }
    private fun buildNativeBig(context: Activity): AdHolder {

        return AdHolder(getBinding(NativeAdBinding::inflate),context)
    }

    fun buildMenuItem(): MenuViewHolder {
        return MenuViewHolder(getBinding(ItemMenuBinding::inflate))
    }

    fun buildAIMenuItem(): RecyclerView.ViewHolder {
        return AISuggestionViewHolder(getBinding(ItemAiCategoryBinding::inflate))
    }

    private fun <ViewBind : ViewBinding> getBinding(
        bindingInflater: (inflater: LayoutInflater, root: ViewGroup, attachToRoot: Boolean) -> ViewBind
    ): ViewBind {
        // Passing the parent lets the inflated root take the parent's layout parameters, while
        // false leaves attaching to RecyclerView, which adds item views itself.
        return bindingInflater(LayoutInflater.from(parent.context), parent, false)
    }
}
