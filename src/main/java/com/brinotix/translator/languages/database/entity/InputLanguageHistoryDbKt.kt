/*
 * Table name for input language history rows, used by its DAO queries.
 */
@file:JvmName("InputLanguageHistoryDbKt")

package com.brinotix.translator.languages.database.entity

const val TABLE_NAME_INPUT_LANGUAGE_HISTORY = "input_language_history"
