/*
 * States of a module download: loading with a percent, failure with an optional exception, or
 * success.
 */
package com.brinotix.translator.document.downloader

sealed class DownloadModuleState{
    data class Loading(val progress: Int = 0) : DownloadModuleState()
    data class Error(val exception: Exception? = null) : DownloadModuleState()
    data object Success : DownloadModuleState()
}
