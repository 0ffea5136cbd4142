/*
 * Immutable value of three strings, h, m and s, with data-class equality and copy.
 */
package com.brinotix.translator.utils

data class TimeLeft(
    val h: String,
    val m: String,
    val s: String
)
