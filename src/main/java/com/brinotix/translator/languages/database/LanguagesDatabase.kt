/*
 * Declares the Room database that holds the chosen input, output and AI languages in one table
 * each, plus separate input and output history tables. Room generates the implementation, and each
 * abstract accessor returns the DAO for one of these tables.
 */
package com.brinotix.translator.languages.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.brinotix.translator.languages.database.dao.AiLanguageDao
import com.brinotix.translator.languages.database.dao.InputLanguageDao
import com.brinotix.translator.languages.database.dao.InputLanguageHistoryDao
import com.brinotix.translator.languages.database.dao.OutputLanguageDao
import com.brinotix.translator.languages.database.dao.OutputLanguageHistoryDao
import com.brinotix.translator.languages.database.entity.AiLanguageDb
import com.brinotix.translator.languages.database.entity.InputLanguageDb
import com.brinotix.translator.languages.database.entity.InputLanguageHistoryDb
import com.brinotix.translator.languages.database.entity.OutputLanguageDb
import com.brinotix.translator.languages.database.entity.OutputLanguageHistoryDb

/**
 * Any change to these entities' columns needs LANGUAGES_DATABASE_VERSION raised together with a
 * migration or a destructive fallback, or Room fails when it opens an existing database file.
 */
@Database(
    entities = [
        InputLanguageDb::class,
        OutputLanguageDb::class,
        AiLanguageDb::class,
        InputLanguageHistoryDb::class,
        OutputLanguageHistoryDb::class,
    ],
    version = LANGUAGES_DATABASE_VERSION,
)
abstract class LanguagesDatabase : RoomDatabase() {

    abstract fun inputLanguageDao(): InputLanguageDao

    abstract fun outputLanguageDao(): OutputLanguageDao

    abstract fun aiLanguageDao(): AiLanguageDao

    abstract fun inputLanguagesHistoryDao(): InputLanguageHistoryDao

    abstract fun outputLanguagesHistoryDao(): OutputLanguageHistoryDao

}
