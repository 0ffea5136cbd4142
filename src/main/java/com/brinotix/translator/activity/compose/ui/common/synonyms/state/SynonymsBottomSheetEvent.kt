/*
 * Lists the events the synonyms bottom sheet sends to its view model: opening, fetching for a
 * given config, retrying the last request and dismissing.
 */
package com.brinotix.translator.activity.compose.ui.common.synonyms.state

import com.brinotix.translator.activity.compose.ui.common.synonyms.SynonymsBottomSheetConfig

sealed class SynonymsBottomSheetEvent {
    data object Opened : SynonymsBottomSheetEvent()
    data class FetchSynonyms(val config: SynonymsBottomSheetConfig) : SynonymsBottomSheetEvent()
    data object Retry : SynonymsBottomSheetEvent()
    data object Dismiss : SynonymsBottomSheetEvent()
}
