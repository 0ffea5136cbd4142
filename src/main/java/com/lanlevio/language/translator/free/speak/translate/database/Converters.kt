/*
 * Room calls these paired functions when writing and reading entity columns; each pair must stay
 * inverse so a stored value reads back equal.
 */
package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Dates are stored as epoch milliseconds, a conversation's messages as one JSON text.
 */
class Converters {

    @TypeConverter
    fun fromDate(date: Date): Long = date.time

    @TypeConverter
    fun toDate(time: Long): Date = Date(time)

    @TypeConverter
    fun fromTranslateData(list: ArrayList<TranslateData>): String = Gson().toJson(list)

    /**
     * The TypeToken keeps the element type, so the items parse as TranslateData and not as generic
     * maps.
     */
    @TypeConverter
    fun toTranslateData(json: String): ArrayList<TranslateData> =
        Gson().fromJson(json, object : TypeToken<ArrayList<TranslateData>>() {}.type)
}
