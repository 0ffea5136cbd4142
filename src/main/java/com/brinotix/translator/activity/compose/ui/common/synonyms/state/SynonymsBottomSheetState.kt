/*
 * Immutable UI state of the synonyms sheet: the request config, loading, error and success flags,
 * and the result. The defaults describe a sheet before any fetch.
 */
package com.brinotix.translator.activity.compose.ui.common.synonyms.state

import com.brinotix.core.synonyms.model.Synonyms
import com.brinotix.translator.activity.compose.ui.common.synonyms.SynonymsBottomSheetConfig

data class SynonymsBottomSheetState(
    val config: SynonymsBottomSheetConfig = SynonymsBottomSheetConfig("", "", ""),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val isSuccess: Boolean = false,
    val synonyms: Synonyms = Synonyms(emptyList())
)
