/*
 * Row of the AI language table: an id of 0 lets Room assign the key, and the code defaults to
 * getDefaultOutputLanguageCode().
 */
package com.brinotix.translator.languages.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TABLE_NAME_AI_LANGUAGE)
data class AiLanguageDb(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo("language_code") val languageCode: String = getDefaultOutputLanguageCode(),
    @ColumnInfo("region") val region: String = ""
)
