/*
 * Room DAO for the two selected languages and the recent-language cache. Each selected language is
 * a single row with id 0, written by REPLACE inserts and read once, as LiveData or as Flow. Cache
 * rows are filtered by their firsLang flag and returned newest saveDate first.
 */
package com.lanlevio.language.translator.free.speak.translate.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LanguageDao {

    /**
     * REPLACE overwrites a row with the same id, so saving with id 0 updates the one row the
     * queries read.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateFirstLang(lang: FirstSelectedLang)

    @Query("SELECT * FROM FirstSelectedLang where id = 0 limit 1")
    suspend fun getFirstLang(): FirstSelectedLang?

    @Query("SELECT * FROM FirstSelectedLang where id = 0 limit 1")
    fun getFirstLangLiveData(): LiveData<FirstSelectedLang?>

    @Query("SELECT * FROM FirstSelectedLang where id = 0 limit 1")
    fun getFirstLangFlow(): Flow<FirstSelectedLang>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSecondLang(lang: SecondSelectedLang)

    @Query("SELECT * FROM SecondSelectedLang where id = 0 limit 1")
    suspend fun getSecondLang(): SecondSelectedLang?

    @Query("SELECT * FROM SecondSelectedLang where id = 0 limit 1")
    fun getSecondLangLiveData(): LiveData<SecondSelectedLang>

    @Query("SELECT * FROM SecondSelectedLang where id = 0 limit 1")
    fun getSecondLangFlow(): Flow<SecondSelectedLang>

    /**
     * REPLACE is keyed on langCode, so saving a code again updates its flag and saveDate instead
     * of adding a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateCache(cache: LangCacheData)

    /**
     * Room deletes by primary key, so only langCode has to match.
     */
    @Delete
    suspend fun deleteLangCode(cache: LangCacheData)

    @Query("SELECT * FROM LangCacheData where firsLang = :firstLang ORDER BY saveDate DESC")
    suspend fun getCache(firstLang: Boolean): List<LangCacheData>

    @Query("SELECT * FROM LangCacheData where firsLang = :firstLang ORDER BY saveDate DESC")
    fun getCacheFlow(firstLang: Boolean): Flow<List<LangCacheData>>

    @Query("SELECT * FROM LangCacheData where firsLang = :firstLang ORDER BY saveDate DESC")
    fun getCacheLiveData(firstLang: Boolean): LiveData<List<LangCacheData>>

}
