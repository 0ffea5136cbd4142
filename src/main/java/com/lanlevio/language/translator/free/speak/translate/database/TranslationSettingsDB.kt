package com.lanlevio.language.translator.free.speak.translate.database

/**
 * Every property has a default, so a no-argument instance has id 0 and widget off.
 */
data class TranslationSettingsDB (
    val id: Int = 0,
    val translateWidgetIsRunning: Boolean = false
)
