/*
 * Room row for each recently used language code, split by firsLang and ordered newest saveDate
 * first by the DAO.
 */
package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LangCacheData(
    @PrimaryKey var langCode: String = "",
    var firsLang: Boolean = true,
    var saveDate: Int = 0,
)
