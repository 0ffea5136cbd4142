package com.brinotix.core.synonyms.utils

import com.brinotix.core.synonyms.model.LexicalEntry
import com.brinotix.core.synonyms.model.LexicalEntryType
import com.brinotix.core.synonyms.model.Synonyms
import org.json.JSONArray

/**
 * The SynonymParser object is responsible for parsing JSON data into a Synonyms object.
 * It extracts lexical entries and their associated translations from the provided JSON
 * string and invokes appropriate callbacks based on the success or failure of the parsing process.
 */
object SynonymParser {

    /**
     * Retrieves the appropriate parser for the specified LexicalEntryType.
     * This function maps each lexical entry type to its corresponding parser implementation.
     *
     * @param type The type of lexical entry for which a parser is required.
     * @return An instance of LexicalEntryParser that can parse the given lexical entry type.
     */
    private fun getParser(type: LexicalEntryType): LexicalEntryParser {
        // Every type maps to DefaultParser; the when has no else branch, so a new LexicalEntryType
        // will not compile until it gets a branch here.
        return when (type) {
            LexicalEntryType.NOUN -> DefaultParser()
            LexicalEntryType.PHRASE -> DefaultParser()
            LexicalEntryType.VERB -> DefaultParser()
            LexicalEntryType.INTERJECTION -> DefaultParser()
            LexicalEntryType.ADJECTIVE -> DefaultParser()
            LexicalEntryType.ADVERB -> DefaultParser()
            LexicalEntryType.PREPOSITION -> DefaultParser()
            LexicalEntryType.CONJUNCTION -> DefaultParser()
            LexicalEntryType.ARTICLE -> DefaultParser()
            LexicalEntryType.ABBREVIATION -> DefaultParser()
            LexicalEntryType.PRONOUN -> DefaultParser()
        }
    }

    /**
     * Parses a JSON string into a Synonyms object, extracting lexical entries and their translations.
     * If parsing is successful, the provided onSuccess callback is invoked with the Synonyms object.
     * In case of an error, the onFailure callback is triggered with the encountered exception.
     *
     * @param data The JSON string to be parsed.
     * @param onSuccess A callback function to handle the resulting Synonyms object upon successful parsing.
     * @param onFailure A callback function to handle any exceptions that occur during parsing.
     */
    suspend fun parseJsonToSynonyms(
        data: String,
        onSuccess: suspend (Synonyms) -> Unit,
        onFailure: suspend (Exception) -> Unit
    ) {
        // One malformed group aborts the whole parse with no partial result; an exception thrown
        // by onSuccess itself also lands in onFailure.
        try {
            val jsonArray = JSONArray(data)
            // isNull is true both for JSON null and for an array shorter than two, so either case
            // reports success with no entries.
            if (!jsonArray.isNull(1)) {
                val words = jsonArray.getJSONArray(1)
                val lexicalEntries = mutableListOf<LexicalEntry>()

                for (i in 0 until words.length()) {
                    val wordObject = words.getJSONArray(i)
                    val typeString = wordObject.getString(0)
                    // Index 0 holds the type key and index 2 the details; index 1 is not read.
                    val detailsArray = wordObject.getJSONArray(2)

                    val type = LexicalEntryType.fromKey(typeString)

                    // Keys unknown to fromKey are skipped silently rather than failing the parse.
                    type?.let {
                        val parser = getParser(it)
                        lexicalEntries.addAll(parser.parse(it, detailsArray))
                    }
                }
                onSuccess(Synonyms(lexicalEntries))
            } else {
                onSuccess(Synonyms(emptyList()))
            }
        } catch (e: Exception) {
            onFailure(e)
        }
    }
}
