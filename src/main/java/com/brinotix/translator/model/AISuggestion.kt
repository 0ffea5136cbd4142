/*
 * Serializable suggestion holding a title id, a prompt key, a category and input text that
 * defaults to empty.
 */
package com.brinotix.translator.model

import java.io.Serializable

data class AISuggestion(
    val title: Int,
    val promptKey: String,
    val category: AIPromptsCategory,
    val inputFieldText: String = ""
) : Serializable
