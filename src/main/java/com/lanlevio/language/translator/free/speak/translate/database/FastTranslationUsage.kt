package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Single-row counter of floating-translation launches.
 */
@Entity(tableName = "fast_translation_usage")
data class FastTranslationUsage(
    @PrimaryKey val id: Int = 0,
    var launchCount: Int = 0
)
