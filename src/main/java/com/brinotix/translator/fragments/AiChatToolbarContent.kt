/*
 * Builds the AI chat toolbar in Compose: it tints the system bars, observes the repository's AI
 * language to form a two-colour title, and wires a back button and a coins button. The title row
 * itself is drawn by AiChatToolbarTitle, which receives the fragment and the finished title. Both
 * buttons log a Firebase event before acting.
 */
package com.brinotix.translator.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.navigation.fragment.findNavController

import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.ToolbarAi
import com.brinotix.translator.activity.compose.ui.common.ToolbarButton
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

/**
 * Title reads "<AI label> <language name>", e.g. the language_ai text in Scooter, a space, then
 * the localized name in the theme's toolbar text colour.
 */
@Composable
internal fun AiChatToolbar(
    aiChatFragment: AiChatFragment,
) {
    val fragment = aiChatFragment
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    // Runs on every recomposition, so the bar colour is reapplied each time this toolbar redraws.
    theme.setSystemBarsColor(theme.toolbarWhiteBackground)

    // Shows an empty Language() until the flow first emits; each new emission recomposes and
    // rebuilds the title.
    val state by fragment.languagesRepository.aiLanguageFlow.collectAsState(Language())

    val title =
        buildAnnotatedString {
            withStyle(SpanStyle(color = Scooter)) {
                append(fragment.getString(R.string.language_ai))
            }
            append(" ")
            withStyle(SpanStyle(color = theme.toolbarText)) {
                append(state.getLocalizedLanguageName(context))
            }
        }

    // Pops the fragment's navigation back stack, leaving the chat.
    val back = ToolbarButton(
        painterResource(R.drawable.ic_arrow_back),
        theme.scooterColor,
        onClick = {
            sendFirebaseEvent("ai_back_tap")
            fragment.findNavController().popBackStack()
        }
    )

    ToolbarAi(
        title = { AiChatToolbarTitle(fragment, title) },
        backgroundColor = theme.toolbarWhiteBackground,
        startButton = back,
        onCoinsClick = {
            sendFirebaseEvent("ai_chat_coins_tap")
            AdaptyPaywallActivity.open(fragment.requireContext(), AdaptyPlacement.AiCoinsAssistant)
        },

        )
}
