package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "history")
data class HistoryDB(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val inputLanguageCode: String,
    val inputLanguageRegion: String,
    val inputText: String,
    val outputLanguageCode: String,
    val outputLanguageRegion: String,
    val outputText: String,
    val saveData: Date,
    val viewTypeId: Int = ViewHolderType.HISTORY_TEXT.id
) {
    /** The same entry shown as a big native ad row; it is never stored. */
    val adItem: HistoryDB
        get() = copy(viewTypeId = ViewHolderType.NATIVE_AD_BIG.id)
}
