/*
 * Row of the input language history table. Unlike the selection rows, its language code has no
 * default, so each entry must pass one.
 */
package com.brinotix.translator.languages.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TABLE_NAME_INPUT_LANGUAGE_HISTORY)
data class InputLanguageHistoryDb(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo("language_code") val languageCode: String,
    @ColumnInfo("region") val region: String = "",
)
