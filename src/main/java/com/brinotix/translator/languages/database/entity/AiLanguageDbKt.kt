/*
 * Table name for the AI language entity, used by its DAO queries.
 */
@file:JvmName("AiLanguageDbKt")

package com.brinotix.translator.languages.database.entity

const val TABLE_NAME_AI_LANGUAGE = "ai_language"
