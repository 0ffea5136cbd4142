/*
 * Checks that PhraseCategoriesMapper gives every PhrasesCategoryID its own id, name string and
 * icon. Every category must have non-empty English and Spanish packs in the PhrasesRepository.
 * GetPhraseCategoriesUseCase must add native ad items to the list of a free user only. The second
 * test makes the user premium by writing a Prem row and then reads the flow again.
 */
package com.brinotix.translator.domain.phrases

import com.brinotix.translator.domain.phrases.model.PhrasesCategoryID
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryUI
import com.brinotix.translator.domain.phrases.use_cases.GetPhraseCategoriesUseCase
import com.brinotix.translator.phrases.PhrasesRepository
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhraseCategoriesMapperTest {
    /**
     * A getter, so Koin's global context is looked up on each use rather than when the test
     * instance is made.
     */
    private val koin get() = GlobalContext.get()

    @Test fun eachCategoryKeepsItsIdHasItsOwnNameAndIconAndHasPhrasesInTheAsset() {
        val resources = RuntimeEnvironment.getApplication().resources
        val categories = PhrasesCategoryID.entries.map(PhraseCategoriesMapper::mapCategoryById)
        assertEquals(PhrasesCategoryID.entries, categories.map { it.id })
        // The set is smaller than the list if two categories resolve to the same string, and the
        // same check is then repeated for icons.
        assertEquals(categories.size, categories.map { resources.getString(it.name) }.toSet().size)
        assertEquals(categories.size, categories.map { it.icon }.toSet().size)
        val repository = koin.get<PhrasesRepository>()
        PhrasesCategoryID.entries.forEach { id ->
            val packs = repository.getPhrasesByCategory(id.jsonQuery).phrasesPacks.associateBy { it.languageCode }
            assertTrue(id.name, packs.getValue("en").phrases.isNotEmpty() && packs.getValue("es").phrases.isNotEmpty())
        }
    }

    @Test fun freeUsersGetAnAdAfterEveryFourCategoriesAndPremiumUsersNone() = runBlocking {
        val useCase = GetPhraseCategoriesUseCase(koin.get())
        val free = useCase.getCategoriesFlow().first()
        // Categories fill indices 0 to 3, an ad sits at 4, categories fill 5 to 8 and another ad
        // sits at 9. Two ads in all make the list two longer than the entries.
        assertEquals(listOf(4, 9), free.indices.filter { free[it] == PhrasesCategoryUI.NativeAd })
        assertEquals(PhrasesCategoryID.entries.size + 2, free.size)

        koin.get<AppDatabase>().premDao().updatePrem(Prem(prIdNeeded = false))
        val premium = useCase.getCategoriesFlow().first()
        // The premium list must equal the plain mapped categories in enum order, with no ad items.
        assertEquals(PhrasesCategoryID.entries.map(PhraseCategoriesMapper::mapCategoryById), premium)
    }
}
