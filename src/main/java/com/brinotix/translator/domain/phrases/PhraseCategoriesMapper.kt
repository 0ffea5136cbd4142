/*
 * Maps each phrase category ID to the item the category list shows, pairing it with a drawable
 * resource for its icon and a string resource for its name. Each call builds a new Category whose
 * id is the one passed in.
 */
package com.brinotix.translator.domain.phrases

import com.brinotix.translator.R
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryID
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryUI

object PhraseCategoriesMapper {
    fun mapCategoryById(id: PhrasesCategoryID): PhrasesCategoryUI.Category {
        // The when has no else branch, so it must cover every PhrasesCategoryID constant, and
        // adding a constant to the enum fails compilation here until a matching branch is added.
        return when (id) {
            // Names are string resource IDs rather than literal text, so the label shown follows
            // the device locale.
            PhrasesCategoryID.CONVERSATION -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_conversation,
                name = R.string.conversation_item
            )

            PhrasesCategoryID.NUMBERS -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_numbers,
                name = R.string.num_text
            )

            // DATE uses the calendar icon and the string resource named date__text, double
            // underscore included.
            PhrasesCategoryID.DATE -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_calendar,
                name = R.string.date__text
            )

            PhrasesCategoryID.HOTEL -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_hotel,
                name = R.string.ht_text
            )

            PhrasesCategoryID.CAR -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_car,
                name = R.string.cr_text
            )

            PhrasesCategoryID.SIGNS -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_signs,
                name = R.string.sg_text
            )

            PhrasesCategoryID.TRANSPORTATION -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_transportation,
                name = R.string.tr_text
            )

            PhrasesCategoryID.SERVICES -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_services,
                name = R.string.sv_text
            )

            // Icon resource names do not always match the category: RESTAURANT uses ic_cafe,
            // PAYMENT uses ic_card and SICKNESS uses ic_drugs.
            PhrasesCategoryID.RESTAURANT -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_cafe,
                name = R.string.rs_text
            )

            PhrasesCategoryID.PAYMENT -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_card,
                name = R.string.pm_text
            )

            PhrasesCategoryID.STORE -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_store,
                name = R.string.str_text
            )

            PhrasesCategoryID.COLOR -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_color,
                name = R.string.clr_text
            )

            PhrasesCategoryID.SICKNESS -> PhrasesCategoryUI.Category(
                id = id,
                icon = R.drawable.ic_drugs,
                name = R.string.sck
            )
        }
    }
}
