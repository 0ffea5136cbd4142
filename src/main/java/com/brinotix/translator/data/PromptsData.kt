/*
 * Holds the fixed catalogue of AI prompt suggestions, each pairing a string resource with a text
 * tag and an AIPromptsCategory. getAllPrompts builds the whole catalogue in the order it is
 * declared. The other methods rebuild that list and narrow it, either to one category or to
 * entries whose category's isSubcategory flag is false. No state is kept between calls, so each
 * call returns a separate list and callers never share a result.
 */
package com.brinotix.translator.data

import com.brinotix.translator.R
import com.brinotix.translator.model.AIPromptsCategory
import com.brinotix.translator.model.AISuggestion

/**
 * A singleton with no mutable fields, so its methods may be called from any place in any order.
 */
object PromptsData {
    /**
     * Returns every constant of the enum in declaration order, whatever its isSubcategory value,
     * as a new array on each call.
     */
    fun getCategories() = AIPromptsCategory.values()

    /**
     * Callers receive entries in this order, and the filters below keep it. Most tags are
     * "prompt_" plus a number, but the numbers don't follow position (prompt_57 is third,
     * prompt_110 is last), so neither can be inferred from the other. Three EDUCATION entries use
     * the tag constants below instead. An entry's group is fixed only by its category, not by
     * where it sits. For example, prompt_73 to prompt_75 are NEW_WORDS entries placed near the
     * end, far from the other NEW_WORDS entries. A new entry shows up in getGeneralPrompts only if
     * its category's isSubcategory is false.
     */
    fun getAllPrompts() = listOf(

        AISuggestion(R.string.native_speaker, NATIVE_SPEAKER_TAG, AIPromptsCategory.EDUCATION,),
        AISuggestion(R.string.prompt_language_teacher, "prompt_1", AIPromptsCategory.EDUCATION),
        AISuggestion(R.string.prompt_rewrite_text, "prompt_57", AIPromptsCategory.BUSINESS),
        AISuggestion(R.string.promp_geography, "prompt_2", AIPromptsCategory.EDUCATION),

        AISuggestion(R.string.prompt_math_interactive, "prompt_66", AIPromptsCategory.EDUCATION),

        AISuggestion(R.string.grammar, GRAMMATICAL_TAG, AIPromptsCategory.EDUCATION),
        AISuggestion(R.string.prompt_verbs, "prompt_68", AIPromptsCategory.GRAMMATICAL),
        AISuggestion(R.string.prompt_nouns, "prompt_69", AIPromptsCategory.GRAMMATICAL),
        AISuggestion(R.string.prompt_adverbs, "prompt_70", AIPromptsCategory.GRAMMATICAL),
        AISuggestion(R.string.prompt_adjectives, "prompt_71", AIPromptsCategory.GRAMMATICAL),
        AISuggestion(R.string.prompt_pronouns, "prompt_72", AIPromptsCategory.GRAMMATICAL),

        AISuggestion(R.string.new_words, NEW_WORDS_TAG, AIPromptsCategory.EDUCATION),
        AISuggestion(R.string.prompt_10_new_vocabulary, "prompt_77", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_business_finance_buzzwords, "prompt_78", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_5_new_words_art_music, "prompt_79", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_20_words_science_technology, "prompt_80", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_20_words_literature_language, "prompt_81", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_20_words_history_social, "prompt_82", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_20_words_art_music, "prompt_83", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_20_words_math_statistics, "prompt_84", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_20_words_health_medicine, "prompt_85", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_20_words_law_politics, "prompt_86", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_20_words_environment_sustainability, "prompt_87", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_20_words_philosophy_religion, "prompt_88", AIPromptsCategory.NEW_WORDS),

        AISuggestion(R.string.prompt_business_language, "prompt_67", AIPromptsCategory.BUSINESS),

        AISuggestion(R.string.prompt_cook, "prompt_91", AIPromptsCategory.DAILY),
        AISuggestion(R.string.prompt_wilderness_teacher, "prompt_90", AIPromptsCategory.TRAVEL),
        AISuggestion(R.string.prompt_history, "prompt_92", AIPromptsCategory.EDUCATION),

        AISuggestion(R.string.promp_proverb, "prompt_3", AIPromptsCategory.FUN),
        AISuggestion(R.string.promp_prank_ideas, "prompt_4", AIPromptsCategory.FUN),
        AISuggestion(R.string.promp_tell_me_joke, "prompt_5", AIPromptsCategory.FUN),

        AISuggestion(R.string.prompt_breakfast, "prompt_6", AIPromptsCategory.DAILY),
        AISuggestion(R.string.prompt_water, "prompt_7", AIPromptsCategory.DAILY),
        AISuggestion(R.string.prompt_hobby_ideas, "prompt_8", AIPromptsCategory.DAILY),

        AISuggestion(R.string.prompt_subway_navigation, "prompt_33", AIPromptsCategory.DAILY),
        AISuggestion(R.string.prompt_chamption, "prompt_34", AIPromptsCategory.DAILY),
        AISuggestion(R.string.prompt_breakfast_menu, "prompt_35", AIPromptsCategory.DAILY),
        AISuggestion(R.string.prompt_1850, "prompt_36", AIPromptsCategory.DAILY),
        AISuggestion(R.string.prompt_business_center, "prompt_37", AIPromptsCategory.DAILY),
        AISuggestion(R.string.prompt_hogwarts, "prompt_38", AIPromptsCategory.DAILY),


        AISuggestion(R.string.prompt_daily_horoscope, "prompt_12", AIPromptsCategory.ASTROLOGY),
        AISuggestion(R.string.prompt_monthly_horoscope, "prompt_13", AIPromptsCategory.ASTROLOGY),
        AISuggestion(R.string.prompt_zadiac, "prompt_14", AIPromptsCategory.ASTROLOGY),

        AISuggestion(R.string.prompt_movie, "prompt_15", AIPromptsCategory.ART),
        AISuggestion(R.string.prompt_simpsons_episode, "prompt_16", AIPromptsCategory.ART),
        AISuggestion(R.string.prompt_verse, "prompt_17", AIPromptsCategory.ART),

        AISuggestion(R.string.prompt_places_to_visit, "prompt_18", AIPromptsCategory.TRAVEL),
        AISuggestion(R.string.prompt_travel_plan, "prompt_19", AIPromptsCategory.TRAVEL),
        AISuggestion(R.string.prompt_best_restaurants, "prompt_20", AIPromptsCategory.TRAVEL),

        AISuggestion(R.string.prompt_business_idea, "prompt_21", AIPromptsCategory.BUSINESS),
        AISuggestion(R.string.prompt_promo_plan, "prompt_22", AIPromptsCategory.BUSINESS),
        AISuggestion(R.string.prompt_business_growth, "prompt_23", AIPromptsCategory.BUSINESS),

        AISuggestion(R.string.prompt_birthday_msg, "prompt_24", AIPromptsCategory.SOCIAL),
        AISuggestion(R.string.prompt_gift_ideas, "prompt_25", AIPromptsCategory.SOCIAL),
        AISuggestion(R.string.prompt_wedding, "prompt_26", AIPromptsCategory.SOCIAL),

        AISuggestion(R.string.prompt_how_to_be_successful, "prompt_27", AIPromptsCategory.CAREER),
        AISuggestion(R.string.prompt_career_plan, "prompt_28", AIPromptsCategory.CAREER),
        AISuggestion(R.string.prompt_todo_list, "prompt_29", AIPromptsCategory.CAREER),

        AISuggestion(R.string.prompt_business_msg_template, "prompt_30", AIPromptsCategory.EMAIL),
        AISuggestion(R.string.prompt_check_text, "prompt_31", AIPromptsCategory.EMAIL),
        AISuggestion(R.string.prompt_sales, "prompt_32", AIPromptsCategory.EMAIL),

        AISuggestion(R.string.prompt_sports_journey, "prompt_39", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_breakfast_choice, "prompt_40", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_charming_encounter, "prompt_41", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_navigating_subway, "prompt_42", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_fashion_exploration, "prompt_43", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_ecology_actions, "prompt_44", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_unexpected_encounter, "prompt_45", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_literary_themes, "prompt_46", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_best_horror_movie, "prompt_47", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_common_interview_questions, "prompt_48", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_prepare_for_interview, "prompt_49", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_best_interview_questions, "prompt_50", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_assess_candidate_skills, "prompt_51", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_determine_cultural_fit, "prompt_52", AIPromptsCategory.EDUCATION_NATIVE),

        AISuggestion(R.string.prompt_language_translation, "prompt_53", AIPromptsCategory.BUSINESS),
        AISuggestion(R.string.prompt_math_teacher, "prompt_54", AIPromptsCategory.BUSINESS),
        AISuggestion(R.string.prompt_copyrighted_tale, "prompt_55", AIPromptsCategory.BUSINESS),
        AISuggestion(R.string.prompt_unforgettable_adventure, "prompt_56", AIPromptsCategory.FUN),
        AISuggestion(R.string.prompt_horror_tale, "prompt_58", AIPromptsCategory.BUSINESS),
        AISuggestion(R.string.prompt_romantic_story, "prompt_59", AIPromptsCategory.FUN),

        AISuggestion(R.string.prompt_alternative_phrasings, "prompt_60", AIPromptsCategory.BUSINESS),
        AISuggestion(R.string.prompt_improve_content, "prompt_62", AIPromptsCategory.BUSINESS),
        AISuggestion(R.string.prompt_memorable_slogans, "prompt_63", AIPromptsCategory.BUSINESS),
        AISuggestion(R.string.prompt_marketing_seo_expert, "prompt_64", AIPromptsCategory.BUSINESS),
        AISuggestion(R.string.prompt_math_evaluation, "prompt_65", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_business_writing_skills, "prompt_66", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_english_teacher_qa, "prompt_67", AIPromptsCategory.EDUCATION_NATIVE),
        AISuggestion(R.string.prompt_top_10_verbs, "prompt_73", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_used_verbs_adjectives, "prompt_74", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_new_word_science, "prompt_75", AIPromptsCategory.NEW_WORDS),
        AISuggestion(R.string.prompt_unsung_lexical_gems, "prompt_76", AIPromptsCategory.EDUCATION),
        AISuggestion(R.string.synonyms, "prompt_110", AIPromptsCategory.EDUCATION)
    )

    /**
     * Rebuilds the full list and keeps entries whose category equals the argument, in list order.
     * Enum equality is identity, so only that exact constant matches. For example, GRAMMATICAL
     * gives five entries, prompt_68 to prompt_72. NEW_WORDS gives fifteen: prompt_77 to prompt_88
     * first, then prompt_73 to prompt_75, because that is their order in the list. A category with
     * no entries gives an empty list, not null.
     */
    fun getSubPrompts(category: AIPromptsCategory) = getAllPrompts().filter { it.category == category }
    /**
     * Keeps each entry whose category reports isSubcategory as false, so which prompts count as
     * general depends wholly on the enum's flags. Entries are included or dropped by category as a
     * whole. For example, the three tagged EDUCATION entries go in or out together with every
     * other EDUCATION entry.
     */
    fun getGeneralPrompts() = getAllPrompts().filter { ! it.category.isSubcategory }

    /**
     * Applies the same category filter as getSubPrompts. For the same argument it returns an equal
     * list of suggestions, not categories, so either method can be used.
     */
    fun getSubCategories(aiPromptsCategory: AIPromptsCategory) =
        getAllPrompts().filter { it.category == aiPromptsCategory }

    /**
     * These constants serve as the tags of the native-speaker, grammar and new-words entries in
     * the EDUCATION category. A caller can compare a suggestion's tag against them to pick out
     * those entries. Because they are compile-time constants, changing a value changes both the
     * catalogue entry and every comparison made with the constant.
     */
    const val NATIVE_SPEAKER_TAG = "native_speaker"
    const val NEW_WORDS_TAG = "new_words"
    const val GRAMMATICAL_TAG = "grammatical"
    const val SYNONYMS_TAG = "synonyms"
}
