/*
 * Lists saved text translations, one row per HistoryDB in listHistory, which the owner may replace
 * before calling notifyDataSetChanged. Each entry's viewTypeId is reported as its view type, and
 * onCreateViewHolder turns it back into a ViewHolderType for the factory, so every id must be one
 * that ViewHolderType.get accepts. Row callbacks send deletion to HistoryViewModel.delete and taps
 * to onTextSelected.onTextClick.
 */
package com.brinotix.translator.adapter

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.HistoryDB
import com.lanlevio.language.translator.free.speak.translate.database.ViewHolderType
import com.brinotix.translator.repository.HistoryViewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HistoryTextAdapter(
    val activity: Activity,
    var listHistory: ArrayList<HistoryDB>,
    val historyViewModel: HistoryViewModel,
    val onTextSelected: OnTextSelected
) : RecyclerView.Adapter<BaseViewHolder>(), KoinComponent {

    /**
     * Resolved lazily through Koin on first access rather than at construction.
     */
    val database: AppDatabase by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderFactory(parent).getHistory(activity, ViewHolderType.get(viewType))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBindHistoryText(
            activity,
            listHistory[position],
            object : BaseViewHolder.CallbackHistoryText {
                override fun onDelete(historyDB: HistoryDB) {
                    historyViewModel.delete(historyDB)
                }

                override fun onItemClick(historyDB: HistoryDB) {
                    onTextSelected.onTextClick(historyDB)
                }

            },
        )
    }

    override fun getItemCount(): Int {
        return listHistory.size
    }

    override fun getItemViewType(position: Int): Int {
        return listHistory[position].viewTypeId
    }
}
