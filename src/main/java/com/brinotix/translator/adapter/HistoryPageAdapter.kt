/*
 * Supplies exactly two fixed pages, text history first and conversation history second, in the
 * order of listItems. Every page uses the same holder type from ViewHolderFactory.getPageHistory.
 * onBindViewHolder tells that holder which page it is by passing the ViewHolderType at its
 * position, together with the shared activity and HistoryViewModel.
 */
package com.brinotix.translator.adapter

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanlevio.language.translator.free.speak.translate.database.ViewHolderType
import com.brinotix.translator.repository.HistoryViewModel

class HistoryPageAdapter(
    private val activity: Activity,
    private val historyViewModel: HistoryViewModel,
    private val onTextClicked: OnTextSelected

) : RecyclerView.Adapter<BaseViewHolder>() {
    private val listItems: List<ViewHolderType> = listOf(
        ViewHolderType.HISTORY_TEXT,
        ViewHolderType.HISTORY_CONVERSATION
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderFactory(parent).getPageHistory(onTextClicked)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBindHistoryPage(activity, listItems[position], historyViewModel)
    }
}
