/*
 * Draws the paywall's "what you get" comparison table: a centered title, then a rounded card
 * listing each entry of PremiumFeatures.features as a row with a name, a basic-plan icon and a
 * premium-plan icon. Inside the card, a background Row sized by matchParentSize paints a bordered
 * highlight at the right edge, and the content Column is drawn over it. FeatureHeader and
 * FeatureField split their rows with the same weights, so the labels, icons and highlight line up
 * in the same columns.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.text.AutoSizeText
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily

/**
 * Header and feature rows split their width by weights 0.5 + 0.16666667 + 0.1 + 0.16666667 ≈
 * 0.9333. This gives the name about 53.6%, each value column about 17.9% and the gap about 10.7%.
 * Changing one constant moves both row types together.
 */
const val FeatureWeight = 0.5f
const val FeatureValueWeight = 0.16666667f

@Composable
fun Features() {
    val theme = LocalAppTheme.current
    val features = PremiumFeatures.features
    Column(modifier = Modifier) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 10.dp),
            textAlign = TextAlign.Center,
            text = stringResource(id = R.string.what_will_you_get),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = kumbhFontFamily,
            color = theme.onboardingPaywallPrimaryTextColor
        )
        // The Box takes its height from the Column. Its first child uses matchParentSize, so it
        // fills that size without changing it.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 6.dp)
                .background(
                    color = theme.onboardingViewBackgroundColor,
                    shape = RoundedCornerShape(size = 14.dp)
                )
        ) {
            // Highlighted background behind the feature value columns
            Row(
                modifier = Modifier
                    .matchParentSize()
                    .padding(all = 6.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The spacer comes first and pushes the highlight box to the right end of the row.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
                // Weights 1 : 0.29666668 make the highlight about 22.9% of the row, which is wider
                // than the premium column's roughly 17.9%. It is also inset only 6dp against the
                // content's 16dp, so it overhangs the premium column on every side. Changing the
                // column weights needs a matching change here.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(0.29666668f)
                        .border(
                            width = 2.dp, color = theme.onboardingPaywallFeaturesViewBorderBackgroundColor,
                            shape = RoundedCornerShape(size = 12.dp)
                        )
                        .background(
                            color = theme.onboardingPaywallFeaturesViewBackgroundColor,
                            shape = RoundedCornerShape(size = 12.dp)
                        )
                )

            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 6.dp, bottom = 14.dp)
            ) {
                // Rows are drawn in list order, so the header row appears wherever Header sits in
                // PremiumFeatures.features.
                for (feature in features) {
                    // Matching on the Header entry sends it to the header layout, which has no
                    // icons. Every other entry is drawn through FeatureField.
                    if (feature == PremiumFeatures.Header)
                        FeatureHeader()
                    else
                        FeatureField(features = feature)
                }

            }
        }
    }
}

/**
 * Draws one comparison row: the feature's name string, then the basic icon, a gap, and the premium
 * icon, all sized by the shared column weights.
 */
@Composable
private fun FeatureField(features: PremiumFeatures) {
    val theme = LocalAppTheme.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 28.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .weight(FeatureWeight),
            fontSize = 12.sp,
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.Medium,
            fontFamily = kumbhFontFamily,
            color = theme.onboardingPaywallSecondaryTextColor,
            text = stringResource(id = features.name)
        )
        // The basic icon is green-tinted for features that are not premium and gets the closed
        // colour for premium ones. It is stretched to the column's weighted width instead of being
        // boxed and centered.
        Icon(
            tint = if (!features.isPremium) theme.onboardingPaywallSuccessIconColor else theme.onboardingPaywallClosedIconColor,
            painter = painterResource(id = features.basicFeatureIcon), contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .weight(FeatureValueWeight)
        )
        // This 0.1 weight must match the one in FeatureHeader, or the premium labels and icons
        // drift apart.
        Spacer(modifier = Modifier.weight(0.1f))
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .weight(FeatureValueWeight)
        ) {
            // The premium icon always uses the success colour, whatever the feature is.
            Icon(
                painter = painterResource(id = features.premiumFeatureIcon), tint = theme.onboardingPaywallSuccessIconColor,
                contentDescription = null
            )

        }


    }
}

/**
 * Draws the column titles at a fixed 28dp height, using the same weights as FeatureField so each
 * title sits above its icon column.
 */
@Composable
private fun FeatureHeader() {
    val theme = LocalAppTheme.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(28.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .weight(FeatureWeight),
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.SemiBold,
            fontFamily = kumbhFontFamily,
            color = theme.onboardingPaywallPrimaryTextColor,
            text = stringResource(id = R.string.features)
        )
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .weight(FeatureValueWeight)
        ) {
            // The basic label gets font size bounds of 8sp to 14sp inside its narrow column.
            AutoSizeText(
                fontWeight = FontWeight.SemiBold,
                fontFamily = kumbhFontFamily,
                color = theme.onboardingPaywallPrimaryTextColor,
                text = stringResource(id = R.string.basic),
                minFontSize = 8.sp,
                maxFontSize = 14.sp,
                alignment = Alignment.Center
            )
        }
        Spacer(modifier = Modifier.weight(0.1f))
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .weight(FeatureValueWeight)
        ) {
            // The premium label takes smaller bounds, 6sp to 12sp, with maxLines = 1, and uses the
            // success colour to match its icons.
            AutoSizeText(
                fontWeight = FontWeight.SemiBold,
                fontFamily = kumbhFontFamily,
                color = theme.onboardingPaywallSuccessIconColor,
                text = stringResource(id = R.string.premium),
                minFontSize = 6.sp,
                maxFontSize = 12.sp,
                alignment = Alignment.Center,
                maxLines = 1
            )
        }
    }
}
