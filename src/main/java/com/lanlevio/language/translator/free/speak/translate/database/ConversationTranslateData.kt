package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ConversationTranslateData(
    @PrimaryKey val id: String,
    val name: String,
    val fromLang: String,
    val toLang: String,
    val timeSave: Long,
    var listTranslateData: ArrayList<TranslateData>,
    val viewTypeId: Int = ViewHolderType.HISTORY_CONVERSATION.id
) {
    /** The same conversation shown as a big native ad row; it is never stored. */
    val adItem: ConversationTranslateData
        get() = copy(viewTypeId = ViewHolderType.NATIVE_AD_BIG.id)
}
