/*
 * Table name constant, used by the output language history entity's @Entity annotation.
 */
@file:JvmName("OutputLanguageHistoryDbKt")

package com.brinotix.translator.languages.database.entity

const val TABLE_NAME_OUTPUT_LANGUAGE_HISTORY = "output_language_history"
