/*
 * Converts between the screen's mode objects and the core TranslateMode type in both directions.
 * Each when has no else branch, so adding a mode on either side stops compilation until it is
 * mapped here.
 */
@file:JvmName("TranslateModeUiKt")

package com.brinotix.translator.activity.compose.ui.screen.translator.data

import com.brinotix.core.translator.data.AiModel
import com.brinotix.core.translator.data.TranslateMode

/**
 * For every UI mode, calling toUi() on the result gives back the same mode. For example, Llama
 * maps to AI(LLAMA_3), and AI(LLAMA_3) maps back to Llama.
 */
fun TranslateModeUi.toDomain(): TranslateMode = when(this) {
    TranslateModeUi.Standard -> TranslateMode.Classic
    TranslateModeUi.GPT4o -> TranslateMode.AI(AiModel.GPT_4_O)
    TranslateModeUi.GPTo3 -> TranslateMode.AI(AiModel.GPT_O_3_MINI)
    TranslateModeUi.DeepSeek -> TranslateMode.AI(AiModel.DEEPSEEK_R1)
    TranslateModeUi.Llama -> TranslateMode.AI(AiModel.LLAMA_3)
}

// Offline mode has no UI counterpart, so it maps to null.
fun TranslateMode.toUi(): TranslateModeUi? = when(this) {
    TranslateMode.Classic -> TranslateModeUi.Standard
    TranslateMode.Offline -> null
    is TranslateMode.AI -> when(aiModel) {
        AiModel.GPT_4_O -> TranslateModeUi.GPT4o
        AiModel.GPT_O_3_MINI -> TranslateModeUi.GPTo3
        AiModel.DEEPSEEK_R1 -> TranslateModeUi.DeepSeek
        AiModel.LLAMA_3 -> TranslateModeUi.Llama
    }
}
