/*
 * Room database declaration: Room generates the implementation from the entity list and the
 * abstract accessors below, and each accessor returns the DAO for one group of tables.
 */
package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The app's own tables (schema version 19). Callers get the single instance through Koin.
 */
@Database(
    entities = [
        Prem::class,
        TranslationSettingsDB::class,
        CameraUsageDB::class,
        FastTranslationUsage::class,
        ConversationTranslateData::class,
        HistoryDB::class,
    ],
    version = 19,
    exportSchema = false,
)
/**
 * Converters supplies the Date and TranslateData-list column mappings these entities need.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun premDao(): PremDao

    abstract fun settingsDao(): SettingsDao

    abstract fun optionUsageDao(): OptionUsageDao

    abstract val conversationDao: ConversationDao

    abstract fun historyDao(): HistoryDao
}
