/*
 * Defines the translation modes offered on the translator screen. Each mode bundles a drawable, a
 * title string and a description string resource id, and all() gathers them into one list.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brinotix.translator.R

sealed class TranslateModeUi(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val description: Int,
) {

    data object Standard : TranslateModeUi(
        icon = R.drawable.ic_standard_translator,
        title = R.string.standard,
        description = R.string.standard_description
    )

    data object GPT4o : TranslateModeUi(
        icon = R.drawable.ic_chatgpt_4o_translator,
        title = R.string.gpt_4o_translate,
        description = R.string.ai_translate_description
    )

    /**
     * Reuses the GPT4o icon and description, so on screen it differs from GPT4o only by its title.
     */
    data object GPTo3 : TranslateModeUi(
        icon = R.drawable.ic_chatgpt_4o_translator,
        title = R.string.gpt_o3_mini_translate,
        description = R.string.ai_translate_description
    )

    data object DeepSeek : TranslateModeUi(
        icon = R.drawable.ic_deepseek,
        title = R.string.deepseek,
        description = R.string.deepseek_description
    )

    data object Llama : TranslateModeUi(
        icon = R.drawable.ic_llama,
        title = R.string.llama,
        description = R.string.llama_description
    )

    companion object {
        /**
         * Returns the five modes in declaration order; a new subclass appears in this list only if
         * it is added here by hand.
         */
        fun all() = listOf(
            Standard,
            GPT4o,
            GPTo3,
            DeepSeek,
            Llama,
        )
    }
}
