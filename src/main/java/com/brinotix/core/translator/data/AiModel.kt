/*
 * Models offered for AI translation, each paired with its apiName string.
 */
package com.brinotix.core.translator.data

enum class AiModel(
    val apiName: String,
) {
    GPT_4_O("gpt-4o"),
    GPT_O_3_MINI("o3-mini"),
    DEEPSEEK_R1("deepseek-r1-distill-llama-70b"),
    LLAMA_3("meta-llama/llama-4-scout-17b-16e-instruct")
}
