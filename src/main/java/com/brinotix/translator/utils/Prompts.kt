/*
 * Groups fixed prompt templates into three categories, each held as a default string list. Grammar
 * and Rewrite entries use %s placeholders, suited to String.format-style filling. Education
 * entries instead use a literal %2lang% token or no placeholder at all. Callers must therefore
 * fill each list in the way its templates expect.
 */
package com.brinotix.translator.utils

sealed class Prompts() {
    /**
     * Entries mentioning %2lang% carry that literal token; none use %s.
     */
    data class Education(
        val dataList: List<String> = listOf(
            "Ask me questions about verbs",
            "Ask me questions about nouns",
            "Ask me questions about adverbs",
            "Ask me questions about adjectives",
            "Ask me questions about pronouns",
            "Top 100 verbs on %2lang% language",
            "Frequently used verbs, adjectives in %2lang%",
            "Teach me a new word related to science",
            "Tell me a word commonly used in literature that I might not know",
            "Can you give me a new vocabulary word used in the field of technology?",
            "Suggest a new word that is commonly used in business or finance.",
            "Introduce me to a new word related to the arts or music.",
            "20 words on topic: Science and technology",
            "20 words on topic: Literature and language",
            "20 words on topic: History and social studies",
            "words on topic: Art and music",
            "20 words on topic: Mathematics and statistics",
            "20 words on topic: Health and medicine",
            "20 words on topic: Law and politics",
            "20 words on topic: Business and finance",
            "20 words on topic: Environment and sustainability",
            "20 words on topic: Philosophy and religion",
        )

    ) : Prompts()
    /**
     * The translate template has two %s slots, text then language, so it needs two arguments.
     * Every other entry here takes one.
     */
    data class Grammar(
        val dataList: List<String> = listOf(
            "Check my text on mistakes: '\"%s\"'. Show only corrected text.",
            "Translate the text: %s on %s language. Write only translation.",
            "Check punctuation of the text: %s",
            "Rewrite the following sentence to correct any grammar errors: %s",
            "Generate some synonyms for: %s",
        )

    ) : Prompts()
    /**
     * The last entry has no placeholder, so formatting it with an argument leaves it unchanged.
     */
    data class Rewrite(
        val dataList: List<String> = listOf(
            "Write the text about %s",
            "Rewrite the text: %s",
            "Rephrase this sentence: %s",
            "Provide a creative prompt for %s",
            "Summarize my message in a few key points: %s",
            "Edit this piece of content: %s",
            "Generate a catchy tagline/slogan for my business",
        )

    ) : Prompts()
}
