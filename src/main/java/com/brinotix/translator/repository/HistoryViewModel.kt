/*
 * Loads saved conversations and translation history from the database DAOs on IO coroutines and
 * publishes them through LiveData. For non-premium users it inserts one native ad entry after the
 * first item when an ad is available. Writes, deletes and searches each start their own IO
 * coroutine. Deletes and searches repost the affected list, while addItem and updateItem do not
 * refresh it. Name validation goes through checkName, which is shared by addItem and
 * checkNameObservable; the latter posts its verdict to checkResult.
 */
package com.brinotix.translator.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.ConversationTranslateData
import com.lanlevio.language.translator.free.speak.translate.database.HistoryDB
import com.lanlevio.language.translator.free.speak.translate.database.TranslateData
import com.brinotix.translator.share.MyApplication
import com.brinotix.translator.utils.removeAllDelimiters
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID

class HistoryViewModel(private val appDatabase: AppDatabase) : ViewModel() {

    private val conversationDao = appDatabase.conversationDao
    private val historyDao = appDatabase.historyDao()
    internal var conversationList = MutableLiveData<ArrayList<ConversationTranslateData>>()
    internal var historyList = MutableLiveData<ArrayList<HistoryDB>>()

    var checkResult = MutableLiveData<ConversationException>()

    /**
     * Returns the same LiveData instance at once, and the list arrives later via postValue from
     * the IO thread, so callers must observe it rather than read its value right away.
     */
    fun getConversationList(): MutableLiveData<ArrayList<ConversationTranslateData>> {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            conversationList.postValue(decorateWithAd(ArrayList(conversationDao.getAllConversation())))
        }
        return conversationList
    }

    fun getHistoryList(): MutableLiveData<ArrayList<HistoryDB>> {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            historyList.postValue(decorateWithAdText(ArrayList(historyDao.getHistory())))
        }
        return historyList
    }

    // For non-premium users, inserts a native ad item after the first entry
    private fun decorateWithAdText(listHistory: ArrayList<HistoryDB>): ArrayList<HistoryDB> {
        // A premium user gets back the input list itself, not a copy. Example: for entries [A, B]
        // with an ad available, the result is [A, A.adItem, B]; an empty list stays empty because
        // index 0 never occurs.
        val historyWithAd = ArrayList<HistoryDB>()
        if (MyApplication.isPremiumUser()) {
            return listHistory
        }
        listHistory.forEachIndexed { index, item ->
            historyWithAd.add(item)
            if (!MyApplication.isPremiumUser() && index == 0 && Supremo.isNativeAvailable("Translator1_Native-main_1668420019919")) {
                historyWithAd.add(item.adItem)
            }
        }
        return historyWithAd
    }


    // For non-premium users, inserts a native ad item after the first entry
    private fun decorateWithAd(listTranslateData: ArrayList<ConversationTranslateData>): ArrayList<ConversationTranslateData> {
        // Same pattern for conversations: for a single entry [C] with an ad available, the result
        // is [C, C.adItem].
        val translateDataWithAd = ArrayList<ConversationTranslateData>()
        if (MyApplication.isPremiumUser()) {
            return listTranslateData
        }
        listTranslateData.forEachIndexed { index, item ->
            translateDataWithAd.add(item)
            if (!MyApplication.isPremiumUser() && index == 0 && Supremo.isNativeAvailable("Translator1_Native-main_1668420019919")) {
                translateDataWithAd.add(item.adItem)
            }
        }
        return translateDataWithAd
    }

    fun addItem(
        listTranslateData: List<TranslateData>,
        nameConversation: String,
        fromLang: String,
        toLang: String
    ) {
        // Both checks must pass before insertion; if either fails nothing is stored and no result
        // is reported, unlike checkNameObservable, and the conversation list is not reposted after
        // a successful insert.
        CoroutineScope(Dispatchers.IO + Job()).launch {
            val listCheck = checkListTranslateData(listTranslateData)
            val nameCheck = checkName(nameConversation)
            if (nameCheck == ConversationException.SUCCESSFULLY && listCheck == ConversationException.SUCCESSFULLY) {
                val history = buildConversationModel(
                    listTranslateData,
                    nameConversation,
                    fromLang, toLang
                )
                conversationDao.insertConversation(history)
            }
        }
    }

    private fun buildConversationModel(
        listTranslateData: List<TranslateData>,
        nameConversation: String,
        fromLang: String,
        toLang: String
    ): ConversationTranslateData {
        // Each conversation gets a random UUID as its id and the current time in milliseconds, and
        // the entries are copied into a new ArrayList, so later changes to the caller's list do
        // not reach the model.
        return ConversationTranslateData(
            UUID.randomUUID().toString(),
            nameConversation,
            fromLang,
            toLang,
            System.currentTimeMillis(),
            ArrayList(listTranslateData)
        )
    }

    fun checkListTranslateData(listTranslateData: List<TranslateData>): ConversationException {
        // Only an empty list is rejected; any non-empty list passes.
        return if (listTranslateData.size < 1) {
            ConversationException.DIALOG_IS_EMPTY
        } else {
            ConversationException.SUCCESSFULLY
        }
    }

    private suspend fun checkName(nameConversation: String): ConversationException {
        // Length is measured after removeAllDelimiters, so a name with four or fewer remaining
        // characters is NAME_SHORT even if the raw string is longer. This check runs first, so
        // short names never reach the database, and the lookup that follows uses the raw name, not
        // the stripped one.
        return if (nameConversation.removeAllDelimiters().length < 5) {
            ConversationException.NAME_SHORT
        } else if (isNameExist(nameConversation)) {
            ConversationException.NAME_EXIST
        } else {
            ConversationException.SUCCESSFULLY
        }
    }

    fun checkNameObservable(nameConversation: String) {
        // Posting to checkResult lets the UI observe validation, since checkName is suspend and
        // cannot return directly to a non-coroutine caller.
        CoroutineScope(Dispatchers.IO + Job()).launch {
            val check = checkName(nameConversation)
            checkResult.postValue(check)
        }
    }



    private suspend fun isNameExist(nameConversation: String): Boolean {
        // Any non-null row returned for this exact name counts as a duplicate.
        return conversationDao.getConversationByName(nameConversation) != null
    }

    fun updateItem(
        historyConversation: ConversationTranslateData?,
        items: List<TranslateData>?
    ) {
        // A null conversation or a null or empty item list skips the update entirely.
        if (historyConversation == null) return
        if (items.isNullOrEmpty()) return
        CoroutineScope(Dispatchers.IO + Job()).launch {
            // Updates by deleting the row with this id and reinserting the same object, which
            // keeps its id, name and timestamp; the caller's object is modified in place.
            conversationDao.deleteConversationByUid(historyConversation.id)
            historyConversation.listTranslateData = ArrayList(items)
            conversationDao.insertConversation(historyConversation)
        }
    }

    fun delete(conversationTranslateData: ConversationTranslateData) {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            conversationDao.deleteConversationByUid(conversationTranslateData.id)
            // After deletion the whole list is reloaded and the ad entry is applied again.
            conversationList.postValue(decorateWithAd(ArrayList(conversationDao.getAllConversation())))
        }
    }

    fun delete(historyDB: HistoryDB) {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            historyDao.delete(historyDB)
            historyList.postValue(decorateWithAdText(ArrayList(historyDao.getHistory())))
        }
    }

    fun searchItem(newText: String?, currentItem: Int) {
        // A null or empty query reloads both lists with ads; otherwise only one list is filtered,
        // where currentItem 0 means history and any other value means conversations.
        if (newText == null || newText.isEmpty())
            run {
                getHistoryList()
                getConversationList()
            } else {
            if (currentItem == 0) {
                searchText(newText)
            } else {
                searchConversation(newText)
            }
        }
    }

    private fun searchConversation(newText: String) {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            val data: ArrayList<ConversationTranslateData> = ArrayList()
            conversationDao.getAllConversation().forEach {
                // Case-sensitive substring match on the name; the results are posted without an ad
                // entry.
                if (it.name.contains(newText)) {
                    data.add(it)
                }
            }
            conversationList.postValue(data)
        }
    }

    private fun searchText(newText: String) {
        CoroutineScope(Dispatchers.IO + Job()).launch {
            val data: ArrayList<HistoryDB> = ArrayList()
            historyDao.getHistory().forEach {
                // An entry matches if either its input or its output text contains the query,
                // case-sensitively.
                if (it.outputText.contains(newText) || it.inputText.contains(newText)) {
                    data.add(it)
                }
            }
            historyList.postValue(data)
        }
    }

}
