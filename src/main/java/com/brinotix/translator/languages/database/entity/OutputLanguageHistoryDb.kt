/*
 * Room table row storing one output language entry: a language code plus an optional region.
 */
package com.brinotix.translator.languages.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TABLE_NAME_OUTPUT_LANGUAGE_HISTORY)
data class OutputLanguageHistoryDb(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val languageCode: String,
    val region: String = ""
)
