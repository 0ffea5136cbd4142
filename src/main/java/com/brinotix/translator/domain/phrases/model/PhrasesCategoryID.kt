/*
 * Lists the phrase categories, and each one carries a jsonQuery string, which is its constant name
 * in lowercase.
 */
package com.brinotix.translator.domain.phrases.model

/**
 * PhraseCategoriesMapper must have a branch for every constant listed here.
 */
enum class PhrasesCategoryID(val jsonQuery: String) {
    CONVERSATION("conversation"),
    NUMBERS("numbers"),
    DATE("date"),
    HOTEL("hotel"),
    CAR("car"),
    SIGNS("signs"),
    TRANSPORTATION("transportation"),
    SERVICES("services"),
    RESTAURANT("restaurant"),
    PAYMENT("payment"),
    STORE("store"),
    COLOR("color"),
    SICKNESS("sickness")
}
