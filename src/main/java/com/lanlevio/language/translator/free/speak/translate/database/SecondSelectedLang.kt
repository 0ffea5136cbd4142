/*
 * Room row, read by the DAO only under id 0, holding the second selected language code, which
 * defaults to "en".
 */
package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SecondSelectedLang(@PrimaryKey var id: Int = 0, var langCode: String = "en")
