package com.brinotix.core.translator.ext

import org.junit.Assert.assertEquals
import org.junit.Test

/** byParts cuts a long text into the parts that the classic translator sends one by one. */
class StringExtTest {

    @Test
    fun byPartsPacksWholeWordsIntoPartsOfAtMostTheGivenSize() {
        assertEquals(listOf("a bb", "ccc"), "a bb ccc".byParts(4))
        assertEquals(listOf("short text"), "short text".byParts(2900))
        // A word longer than the part size is never split; it stands as a part of its own.
        assertEquals(listOf("a", "bbbbbb", "c"), "a bbbbbb c".byParts(4))
        assertEquals(listOf("bbbbbb", "a"), "bbbbbb a".byParts(4))

        val text = List(1500) { "word$it" }.joinToString(" ")
        val parts = text.byParts(2900)
        assertEquals(text, parts.joinToString(" ").trim())
        assertEquals(5, parts.size)
    }
}
