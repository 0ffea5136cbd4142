/*
 * Fills one page of the history screen with either saved text translations or saved conversations.
 * onBindHistoryPage chooses the branch from the ViewHolderType: HISTORY_TEXT builds the text list,
 * and any other value builds the conversation list. Each branch observes a LiveData from
 * HistoryViewModel, using the activity as lifecycle owner. It creates its adapter on the first
 * emission, and on later emissions it swaps the adapter's list and calls notifyDataSetChanged. The
 * RecyclerView is hidden while the observed list is empty and shown otherwise.
 */
package com.brinotix.translator.adapter

import android.app.Activity
import android.util.Log
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanlevio.language.translator.free.speak.translate.database.ConversationTranslateData
import com.lanlevio.language.translator.free.speak.translate.database.ViewHolderType
import com.brinotix.translator.databinding.HistoryPageItemBinding
import com.brinotix.translator.repository.HistoryViewModel

import org.koin.core.component.KoinComponent

class HistoryPageViewHolder(
    private val binding: HistoryPageItemBinding,
    private val onTextSelected: OnTextSelected
) : BaseViewHolder(binding), KoinComponent {


    /**
     * The last conversation list received by the observer; checkUpdateDialog compares the view
     * model's current value against it.
     */
    private var listConversation: ArrayList<ConversationTranslateData>? = null

    private var adapterText: HistoryTextAdapter? = null
    private var adapterConversation: HistoryConversationAdapter? = null

    override fun onBindHistoryPage(
        activity: Activity,
        viewHolderType: ViewHolderType,
        historyViewModel: HistoryViewModel
    ) {


        super.onBindHistoryPage(activity, viewHolderType, historyViewModel)
        // A new LinearLayoutManager is set on every bind, before either adapter is attached.
        binding.recyclerView.setLayoutManager(LinearLayoutManager(itemView.context))

        if (viewHolderType == ViewHolderType.HISTORY_TEXT) {
            buildTextAdapter(activity, historyViewModel, onTextSelected)
        } else {
            buildConversation(activity, historyViewModel)
        }
    }

    private fun buildTextAdapter(
        activity: Activity,
        historyViewModel: HistoryViewModel,
        onTextSelected: OnTextSelected
    ) {
        Log.e("Info", "Build text adapter")
        val historyList = historyViewModel.getHistoryList()

        // The cast requires the activity passed in to be a LifecycleOwner; otherwise it throws
        // ClassCastException here.
        historyList.observe(activity as LifecycleOwner) { realHistoryList ->
            Log.e("Info", "HistoryDB:" + realHistoryList.size)

            if (realHistoryList.isNotEmpty()) hideEmpty() else showEmpty()

            // The adapter is created only once; later emissions replace its listHistory and redraw
            // all rows.
            if (adapterText == null){
                adapterText = HistoryTextAdapter(activity,realHistoryList,historyViewModel,onTextSelected)
                binding.recyclerView.adapter = adapterText
            }else{
                adapterText!!.listHistory = realHistoryList
                try {
                    adapterText!!.notifyDataSetChanged()
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }

        }
    }

    fun checkUpdateDialog(historyViewModel: HistoryViewModel) {

        val conversationList = historyViewModel.conversationList.value

        // This is an equals comparison, so two ArrayLists with equal elements count as unchanged;
        // a refresh happens only when the value differs, is non-null, and the conversation adapter
        // already exists.
        if (listConversation != conversationList) {
            if (conversationList != null) {
                adapterConversation?.listItems = conversationList
                adapterConversation?.notifyDataSetChanged()
            }
        }
    }

    private fun buildConversation(activity: Activity, historyViewModel: HistoryViewModel) {
        var conversationList = historyViewModel.getConversationList()
        conversationList.observe(activity as LifecycleOwner) { realHistoryList ->



            if (!realHistoryList.isNullOrEmpty()) hideEmpty() else showEmpty()

            listConversation = realHistoryList

            if (adapterConversation == null) {
                adapterConversation = HistoryConversationAdapter(activity, realHistoryList, historyViewModel)
                binding.recyclerView.adapter = adapterConversation
            } else {
                adapterConversation!!.listItems = realHistoryList
                try {
                    adapterConversation!!.notifyDataSetChanged()
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Despite the name, this only hides the RecyclerView; no separate empty-state view is toggled
     * here.
     */
    private fun showEmpty() {
        binding.recyclerView.visibility = View.GONE
    }

    /**
     * Makes the RecyclerView visible again once the observed list has entries.
     */
    private fun hideEmpty() {
        binding.recyclerView.visibility = View.VISIBLE

    }
}
