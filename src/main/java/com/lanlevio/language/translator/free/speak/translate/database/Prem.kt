package com.lanlevio.language.translator.free.speak.translate.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Single-row table. prIdNeeded = true is a free user (ads and paywalls shown); false is premium.
 */
@Entity(tableName = "prem")
data class Prem(
    @PrimaryKey val id: Int = 0,
    val prIdNeeded: Boolean = true
)
