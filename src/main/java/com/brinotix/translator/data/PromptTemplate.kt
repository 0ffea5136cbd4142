/*
 * Pairs a prompt text with the AIPromptsCategory it belongs to.
 */
package com.brinotix.translator.data

import com.brinotix.translator.model.AIPromptsCategory

data class PromptTemplate (
    val text: String,
   val AIPromptsCategory: AIPromptsCategory
)
