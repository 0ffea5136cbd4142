/*
 * Row of the input language table: by default the code is the device locale's language, such as
 * "fr" on a French device, and Room assigns the id.
 */
package com.brinotix.translator.languages.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Locale

@Entity(tableName = TABLE_NAME_INPUT_LANGUAGE)
data class InputLanguageDb(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo("language_code") val languageCode: String = Locale.getDefault().language,
    @ColumnInfo("region") val region: String = ""
)
