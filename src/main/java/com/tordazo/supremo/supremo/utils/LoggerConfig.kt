package com.tordazo.supremo.supremo.utils

/**
 * @param isDefaultLogsEnabled Includes info logger ads and other logs.
 * @param isFirebaseLogsEnabled firebase custom logs.
 */
data class LoggerConfig (
    val isDefaultLogsEnabled: Boolean = BaseUtils.isDebugMode(),
    val isFirebaseLogsEnabled: Boolean = BaseUtils.isDebugMode()
)
