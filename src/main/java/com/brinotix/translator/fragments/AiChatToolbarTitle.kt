/*
 * Draws the tappable toolbar title: the prepared annotated text followed by a dropdown arrow,
 * centred in one row. Tapping anywhere in the row logs a Firebase event and opens
 * TranslateLanguagesActivity with ChangeLanguage.AI.
 */
package com.brinotix.translator.fragments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.TranslateLanguagesActivity
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.LanguagesScreenOpenedFrom
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

@Composable
internal fun AiChatToolbarTitle(
    fragment: AiChatFragment,
    toolbarTitle: AnnotatedString,
) {
    // The click handler sits on the Row, so text, gap and arrow form one tap target.
    Row(
        modifier = Modifier.clickableNoRipple {
            sendFirebaseEvent("ai_chat_changeLanguage_open")
            // requireContext throws IllegalStateException if the fragment has been detached by the
            // time the tap is handled.
            TranslateLanguagesActivity.open(
                fragment.requireContext(),
                ChangeLanguage.AI,
                LanguagesScreenOpenedFrom.UNKNOWN
            )
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Colour comes from the caller's AnnotatedString spans; size, weight and font are fixed
        // here.
        Text(
            text = toolbarTitle,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = kumbhFontFamily,
            textAlign = TextAlign.Center
        )

        Spacer(8.dp)

        // Decorative arrow: a null contentDescription keeps it out of accessibility announcements,
        // and ContentScale.Inside only scales it down if it exceeds the 24 dp box.
        Image(
            painter = painterResource(R.drawable.ic_dropdown),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Inside
        )

    }


}
