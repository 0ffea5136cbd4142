package com.brinotix.core.synonyms.utils

import com.brinotix.core.synonyms.model.LexicalEntry
import com.brinotix.core.synonyms.model.LexicalEntryType
import org.json.JSONArray

/**
 * A basic parser class that implements the LexicalEntryParser interface
 * by providing default parsing logic for lexical entries from a JSONArray.
 */
internal class DefaultParser : LexicalEntryParser {

    /**
     * Parses a JSONArray into a list of LexicalEntry objects based on the specified
     * LexicalEntryType. The method iterates over the provided details array, extracts
     * the lexical entry components (word and translations), and constructs the corresponding
     * LexicalEntry objects.
     *
     * @return A list of LexicalEntry items extracted from the provided JSONArray.
     */
    override fun parse(
        type: LexicalEntryType,
        detailsArray: JSONArray,
    ): List<LexicalEntry> {
        val entries = mutableListOf<LexicalEntry>()

        for (detailIndex in 0 until detailsArray.length()) {
            // Each detail must itself be an array shaped [word, [translations...]]; any other
            // shape throws JSONException, which reaches onFailure in SynonymParser.
            val detailObject = detailsArray.getJSONArray(detailIndex)

            val word = detailObject.getString(0)
            val translationsArray = detailObject.getJSONArray(1)
            val translations = parseTranslations(translationsArray)

            // Entries keep the input order, and elements after index 1 of a detail are ignored.
            entries.add(LexicalEntry(type, word, translations))
        }
        return entries
    }

}
