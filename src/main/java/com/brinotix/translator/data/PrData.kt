/*
 * Bundles phrase entries by topic into one value, with a separate list per category.
 */
package com.brinotix.translator.data

/**
 * All fifteen lists default to empty, so a caller may pass only some categories and the others
 * read as empty rather than null; equality compares every list.
 */
data class PrData(
    val phrasesCar: List<PhrasesCar> = emptyList(),
    val phrasesColor: List<PhrasesColor> = emptyList(),
    val phrasesConversation: List<PhrasesConversation> = emptyList(),
    val phrasesDate: List<PhrasesDate> = emptyList(),
    val phrasesHotel: List<PhrasesHotel> = emptyList(),
    val phrasesMonth: List<PhrasesMonth> = emptyList(),
    val phrasesNumbers: List<PhrasesNumber> = emptyList(),
    val phrasesPayment: List<PhrasesPayment> = emptyList(),
    val phrasesRestaurant: List<PhrasesRestaurant> = emptyList(),
    val phrasesServices: List<PhrasesService> = emptyList(),
    val phrasesSickness: List<PhrasesSicknes> = emptyList(),
    val phrasesSigns: List<PhrasesSign> = emptyList(),
    val phrasesStore: List<PhrasesStore> = emptyList(),
    val phrasesTransportation: List<PhrasesTransportation> = emptyList(),
    val phrasesWeek: List<PhrasesWeek> = emptyList()
)
