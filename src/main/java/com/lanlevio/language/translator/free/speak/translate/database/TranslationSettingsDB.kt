/*
 * Room entity for table translateSettings, holding one translate-widget running flag.
 */
package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A default-built row always uses primary key 0.
 */
@Entity(tableName = "translateSettings")
data class TranslationSettingsDB (
    @PrimaryKey val id: Int = 0,
    val translateWidgetIsRunning: Boolean = false
)
