/*
 * Renders the onboarding welcome page. It shows a fixed top gap, then a column of three auto-sized
 * texts that takes the remaining height, then a large native ad below. The font size bounds of
 * every text are scaled by one factor chosen from the screen width in pixels.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.welcome

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.common.ads.NativeAd
import com.brinotix.translator.activity.compose.ui.common.ads.NativeAdSize
import com.brinotix.translator.activity.compose.ui.common.text.AutoSizeText
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.utils.ext.countWords

@Composable
fun WelcomePage() {

    val configuration = LocalConfiguration.current
    // screenWidthDp is converted back to pixels through the current density. For example, 360dp at
    // density 3 gives 1080px, which is not above 1080, so the factor stays 1f.
    val screenWidth = with(LocalDensity.current) { configuration.screenWidthDp.dp.toPx() }
    // There are three bands: above 1080px the font bounds grow by 13%, at 720px or less they
    // shrink by 13%, and anything between keeps them unchanged.
    val factor = when {
        screenWidth > 1080 -> 1.13f
        screenWidth <= 720 -> 0.87f
        else -> 1f
    }


    Column(
        modifier = Modifier.fillMaxSize(),
    ) {       // top padding

        Spacer(height = 40.dp)

        // weight(1f) gives this column whatever height is left after the spacer and the ad, so the
        // ad stays at the bottom. fillMaxWidth(0.8f) limits the text to 80% of the width.
        Column(modifier = Modifier
            .fillMaxWidth(0.8f)
            .weight(1f)) {
            val welcomeText = stringResource(id = R.string.welcome)
            // maxLines comes from the welcome string itself through countWords, so it follows the
            // localized text.
            AutoSizeText(
                text = welcomeText,
                fontFamily = geometriaFontFamily,
                maxFontSize = 48.sp * factor,
                minFontSize = 12.sp * factor,
                fontWeight = FontWeight.ExtraBold,
                color = colorResource(id = R.color.onboarding_interactive_welcome_page_primary),
                maxLines = welcomeText.countWords(2),
            )
            Spacer(height = 8.dp)
            // Newlines in the resource are removed, so any line breaks here come only from
            // wrapping.
            AutoSizeText(
                text = stringResource(id = R.string.lets_customize_your_translator_app).replace("\n",""),
                fontFamily = geometriaFontFamily,
                maxFontSize = 24.sp * factor,
                minFontSize = 8.sp * factor,
                fontWeight = FontWeight.Bold,
                color = colorResource(id = R.color.onboarding_interactive_welcome_page_primary),
            )
            Spacer(height = 20.dp)
            // The secondary color and Medium weight set this line apart from the two
            // primary-colored lines above.
            AutoSizeText(
                text = stringResource(id = R.string.just_3_simple_questions_to_optimize_the_app_to_your_needs).replace("\n",""),
                fontFamily = geometriaFontFamily,
                maxFontSize = 24.sp * factor,
                minFontSize = 8.sp * factor,
                fontWeight = FontWeight.Medium,
                color = colorResource(id = R.color.onboarding_interactive_welcome_page_secondary),
            )
            Spacer(height = 20.dp)
        }
        NativeAd(nativeAdSize = NativeAdSize.Big)
    }
}
