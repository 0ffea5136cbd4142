/*
 * Renders an onboarding page where the user picks one usage option from a list, each row showing a
 * title and a round check box. The page holds no selection of its own: it compares each variant's
 * id with state.selectedUsageVariant.id and sends OnUsageVariantSelected through onEvent on a tap.
 * So at most one row appears checked, and the mark moves only once the caller supplies updated
 * state.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.usage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.RoundCheckBox
import com.brinotix.translator.activity.compose.ui.common.RoundCheckBoxDefaults
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state.OnboardingInteractiveScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state.OnboardingInteractiveScreenState
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily

/**
 * Stateless page that reads the variants and the current choice from state and reports taps only
 * as events.
 */
@Composable
fun UsagePersonalizationPage(
    state: OnboardingInteractiveScreenState,
    onEvent: (OnboardingInteractiveScreenEvent) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(height = 64.dp)

        Text(
            text = stringResource(R.string.personalize_translator_prompt),
            color = colorResource(R.color.onboarding_interactive_primary_text),
            fontSize = 24.sp,
            lineHeight = 30.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Medium,
            fontFamily = geometriaFontFamily
        )

        Spacer(height = 40.dp)

        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Keys must be unique in a LazyColumn, so two variants sharing an id would throw at
            // runtime; keying by id also ties each row to its variant when the list changes.
            items(state.usageVariants, key = { it.id }) { usageVariant ->
                val isSelected = state.selectedUsageVariant.id == usageVariant.id

                // The trailing lambda is onClick and receives the tapped variant, which is
                // forwarded unchanged.
                UsageVariant(variant = usageVariant, isSelected = isSelected) {
                    onEvent(OnboardingInteractiveScreenEvent.OnUsageVariantSelected(it))
                }
            }
        }
    }
}

/**
 * Draws one selectable row and routes every tap to onClick with this row's variant.
 */
@Composable
private fun UsageVariant(
    variant: AppUsageVariantUI,
    isSelected: Boolean,
    onClick: (AppUsageVariantUI) -> Unit
) {
    // The whole row is clickable, so tapping the title selects too, and the 48dp minimum height
    // keeps short rows easy to hit.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .clickableNoRipple { onClick.invoke(variant) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, true) gives the title all the width the check box leaves, pushing the box to
        // the row's end.
        Text(
            text = stringResource(variant.title),
            color = colorResource(R.color.onboarding_interactive_usage_page_secondary),
            fontSize = 17.sp,
            lineHeight = 30.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = geometriaFontFamily,
            modifier = Modifier.fillMaxWidth().weight(1f, true),
        )

        // The box calls the same handler as the row, so a tap on either sends the same event.
        RoundCheckBox(
            checked = isSelected,
            size = 12.dp,
            borderWidth = 2.5f.dp,
            drawableRes = R.drawable.ic_check_white,
            onClick = { onClick.invoke(variant) },
            colors = RoundCheckBoxDefaults.interactiveOnboarding()
        )
    }
}
