/*
 * File name and schema version for the languages Room database.
 */
@file:JvmName("LanguagesDatabaseKt")

package com.brinotix.translator.languages.database

const val LANGUAGES_DATABASE_NAME = "LanguagesDb"

const val LANGUAGES_DATABASE_VERSION = 2
