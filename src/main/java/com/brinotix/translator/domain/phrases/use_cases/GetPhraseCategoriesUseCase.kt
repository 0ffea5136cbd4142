/*
 * Builds the list of phrase categories for the UI and inserts native ad items when the stored
 * premium record has prIdNeeded set. A one-shot flow maps every PhrasesCategoryID through
 * PhraseCategoriesMapper. It is combined with a flow of the stored Prem record, so the list
 * re-emits whenever that record changes to a non-equal value.
 */
package com.brinotix.translator.domain.phrases.use_cases

import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import com.brinotix.translator.domain.phrases.PhraseCategoriesMapper
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryID
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryUI
import com.brinotix.translator.utils.ext.combineWithAds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetPhraseCategoriesUseCase(database: AppDatabase)  {

    private val premiumDao = database.premDao()

    // A missing premium record is treated as the default state
    private val premiumStateFlow : Flow<Prem> = premiumDao
        .getPremFlow()
        .map {
            it ?: Prem()
        }
        .distinctUntilChanged()

    suspend fun getCategoriesFlow() : Flow<List<PhrasesCategoryUI>> {
        // combine waits until both flows have emitted. The category flow emits once and completes,
        // so every later emission comes from a premium-state change and reuses that same category
        // list.
        return combine(
            flow {
                 emit(
                     PhrasesCategoryID.values().map { categoryId ->
                         PhraseCategoriesMapper.mapCategoryById(categoryId)
                     }
                 )
            },
            premiumStateFlow
        ) { categories, premiumState ->
            if (!premiumState.prIdNeeded) {
                categories
            }
            else {
                // The NativeAd item and the numbers 2 and 4 go to combineWithAds, which decides
                // where the ads are placed.
                categories.combineWithAds(
                    PhrasesCategoryUI.NativeAd,
                    2,
                    4
                )
            }
        }


    }

}
