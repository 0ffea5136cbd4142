package com.brinotix.core.synonyms.utils

import com.brinotix.core.synonyms.model.LexicalEntry
import com.brinotix.core.synonyms.model.LexicalEntryType
import org.json.JSONArray

/**
 * An interface for parsing JSONArray data into a list of LexicalEntry objects.
 * This interface provides a contract for implementing custom lexical entry parsers.
 */
internal interface LexicalEntryParser {

    /**
     * Parses the given JSONArray to extract lexical entries based on the specified LexicalEntryType.
     * Each implementation of this interface should define how to interpret the array structure and
     * transform it into a list of LexicalEntry objects.
     *
     * @param type The type of lexical entry to be parsed.
     * @param detailsArray The JSONArray containing the details of the lexical entries.
     * @return A list of LexicalEntry items extracted from the provided JSONArray.
     */
    fun parse(type: LexicalEntryType, detailsArray: JSONArray): List<LexicalEntry>

}
