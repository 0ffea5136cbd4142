/*
 * Contract for phrase sets: a string list plus a language code.
 */
package com.brinotix.translator.data

interface PhInt {
    val data: List<String>
    val langCode: String
}
