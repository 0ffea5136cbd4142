package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per camera launch; no caller reads or writes it yet, the table is part of schema 19.
 */
@Entity(tableName = "camera_usage")
data class CameraUsageDB(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val launchDate: Long
)
