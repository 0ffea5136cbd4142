/*
 * Enumerates prompt categories, each with an icon id, a title resource id, a view id and a
 * subcategory flag. The view ids come from ViewCompat.generateViewId once, when the enum is first
 * loaded. They are therefore unique within the process but can differ between runs.
 */
package com.brinotix.translator.model

import androidx.core.view.ViewCompat
import com.brinotix.translator.R
import java.io.Serializable

/**
 * isSubcategory is a var on a shared constant, so changing it affects every user of that constant.
 * Enum serialization writes only the name.
 */
enum class AIPromptsCategory(
    val icon: Int,
    val title: Int,
    val id: Int = ViewCompat.generateViewId(),
    var isSubcategory: Boolean = false
) : Serializable {
    EDUCATION(R.drawable.ic_education, R.string.education),
    TRAVEL(R.drawable.ic_travel, R.string.travel),
    BUSINESS(R.drawable.ic_business, R.string.business_and_marketing),
    FUN(R.drawable.ic_fun, R.string.`fun`),
    SOCIAL(R.drawable.ic_social, R.string.social),
    CAREER(R.drawable.ic_career, R.string.career),
    EMAIL(R.drawable.ic_email, R.string.email),
    ART(R.drawable.ic_art, R.string.art),
    ASTROLOGY(R.drawable.ic_astro, R.string.astro),
    DAILY(R.drawable.ic_daily_life, R.string.daily_lifestyle),
    /**
     * An icon of 0 is not a valid resource id. TRANSLATE has a title of 0 as well.
     */
    EDUCATION_NATIVE(0, R.string.native_speaker, isSubcategory = true),
    TRANSLATE(0, 0, isSubcategory = true),
    SYNONYM(0, R.string.synonyms),
    NEW_WORDS(0, R.string.new_words, isSubcategory = true),
    GRAMMATICAL(0, R.string.grammar, isSubcategory = true)
}
