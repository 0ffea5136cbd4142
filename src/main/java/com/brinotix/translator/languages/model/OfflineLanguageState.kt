/*
 * Offline availability of a language, held in Language.state, which defaults to NOT_SUPPORTED.
 */
package com.brinotix.translator.languages.model

enum class OfflineLanguageState {
    CAN_DOWNLOAD,
    LOADING,
    DOWNLOADED,
    NOT_SUPPORTED
}
