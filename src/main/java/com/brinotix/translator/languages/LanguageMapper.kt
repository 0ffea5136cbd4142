/*
 * Converts between the Language model and the stored input, output and AI selection entities in
 * both directions, and maps Flows of stored input or output selections to Flows of Language; every
 * conversion into an entity uses the single selection row id.
 */
package com.brinotix.translator.languages

import com.brinotix.translator.languages.database.entity.AiLanguageDb
import com.brinotix.translator.languages.database.entity.InputLanguageDb
import com.brinotix.translator.languages.database.entity.OutputLanguageDb
import com.brinotix.translator.languages.model.Language

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A null entity takes the code of a default-constructed InputLanguageDb, and a null region becomes
 * an empty string.
 */
fun InputLanguageDb?.toLanguage() = Language(
    languageCode = this?.languageCode ?: InputLanguageDb().languageCode,
    region = this?.region.orEmpty()
)
fun OutputLanguageDb?.toLanguage() = Language(
    languageCode = this?.languageCode ?: OutputLanguageDb().languageCode,
    region = this?.region.orEmpty()
)
/**
 * When the entity is null, the code comes from a default OutputLanguageDb rather than an
 * AiLanguageDb.
 */
fun AiLanguageDb?.toLanguage() = Language(
    languageCode = this?.languageCode ?: OutputLanguageDb().languageCode,
    region = this?.region.orEmpty()
)
/**
 * The one row that each selection table holds (Room numbers the first row 1); with id 0 each
 * write would add a row while the DAOs read the first one.
 */
private const val SELECTED_LANGUAGE_ROW_ID = 1

fun Language.toInputLanguageDb() = InputLanguageDb(
    id = SELECTED_LANGUAGE_ROW_ID,
    languageCode = this.languageCode,
    region = this.region
)
fun Language.toOutputLanguageDb() = OutputLanguageDb(
    id = SELECTED_LANGUAGE_ROW_ID,
    languageCode = this.languageCode,
    region = this.region
)
fun Language.toAiLanguageDb() = AiLanguageDb(
    id = SELECTED_LANGUAGE_ROW_ID,
    languageCode = this.languageCode,
    region = this.region
)
/**
 * Each emission is converted, so a null from the source becomes a Language with the default code
 * instead of being dropped.
 */
fun Flow<InputLanguageDb?>.mapToInputFlow(): Flow<Language> = map { it.toLanguage() }
fun Flow<OutputLanguageDb?>.mapToLOutputFlow(): Flow<Language> = map { it.toLanguage() }
