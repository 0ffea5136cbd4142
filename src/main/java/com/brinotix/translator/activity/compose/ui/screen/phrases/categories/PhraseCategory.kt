/*
 * Draws one tappable row in the phrases category list: the category icon on a tinted rounded tile,
 * a gap, then the category's localized name, all coloured from the passed AppTheme. Tapping the
 * row reports the category's id through onCategoryClick, which does nothing by default.
 */
package com.brinotix.translator.activity.compose.ui.screen.phrases.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.theme.AppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryID
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryUI

@Composable
fun PhraseCategory(
    modifier: Modifier = Modifier,
    appTheme: AppTheme,
    phrasesCategoryUI: PhrasesCategoryUI.Category,
    onCategoryClick: (PhrasesCategoryID) -> Unit = {},
) {
    // Background comes before padding, so the rounded 20dp fill spans the whole row, padding
    // included.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(appTheme.toolbarWhiteBackground, shape = RoundedCornerShape(20.dp))
            .padding(horizontal = 8.dp, vertical = 9.dp)
            .clickableNoRipple {
                // Only the category id is passed up, so the caller decides what to open for it.
                onCategoryClick(phrasesCategoryUI.id)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null description makes screen readers skip the icon and rely on the name beside it.
        // The tile is 54dp, and the padding applied after its background leaves a 38dp square (54
        // − 2×8). FillBounds stretches the icon to fill that square whatever its aspect ratio.
        Image(
            painter = painterResource(id = phrasesCategoryUI.icon),
            contentDescription = null,
            modifier = Modifier
                .size(54.dp)
                .background(
                    appTheme.phrasesCategoryIconBackground,
                    shape = RoundedCornerShape(14.dp)
                )
                .padding(8.dp),
            contentScale = ContentScale.FillBounds,
        )
        Spacer(width = 28.dp)
        // weight(1f) gives the name all width left after the icon and the 28dp gap.
        Text(
            text = stringResource(phrasesCategoryUI.name),
            modifier = Modifier
                .weight(1f),
            color = appTheme.toolbarText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = kumbhFontFamily
        )
    }
}
