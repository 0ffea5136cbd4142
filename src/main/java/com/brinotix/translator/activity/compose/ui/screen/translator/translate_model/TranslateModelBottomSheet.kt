/*
 * Shows a modal bottom sheet that lists translation modes and lets the user pick one. The public
 * composable renders nothing while hidden; otherwise it hands off to the private sheet content,
 * which draws a centred title over a lazy list of rows. Each row reports a tap through
 * onSelectModel and then onDismiss. The caller owns visibility: the sheet never hides itself, so
 * closing it relies on the caller setting isVisible to false. All colours come from LocalAppTheme.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.translate_model

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.screen.translator.data.TranslateModeUi
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme

@Composable
fun TranslateModelBottomSheet(
    isVisible: Boolean,
    models: List<TranslateModeUi>,
    selectedModel: TranslateModeUi?,
    onSelectModel: (TranslateModeUi) -> Unit,
    onDismiss: () -> Unit
) {
    // Returning early takes the sheet out of composition entirely, so hiding it depends on the
    // caller flipping isVisible to false, usually inside onDismiss.
    if (!isVisible) return

    TranslateModelSheetContent(
        models = models,
        selectedModel = selectedModel,
        onSelectModel = onSelectModel,
        onDismiss = onDismiss
    )
}


/**
 * ModalBottomSheet is marked experimental in Material3, so this opt-in is required for the call to
 * compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TranslateModelSheetContent(
    models: List<TranslateModeUi>,
    selectedModel: TranslateModeUi?,
    onSelectModel: (TranslateModeUi) -> Unit,
    onDismiss: () -> Unit
) {
    val appTheme = LocalAppTheme.current
    // A swipe down or a tap on the scrim calls onDismissRequest. Nothing here clears visibility,
    // so the caller's onDismiss must do it or the sheet reappears.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = appTheme.translateModelsBottomSheetBackground
    ) {
        Column(Modifier.padding(horizontal = 16.dp)) {

            Text(
                text = stringResource(R.string.select_translation_model),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                style = TextStyle(
                    color = appTheme.translateModelsBottomSheetTitlePrimaryText,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = geometriaFontFamily,
                    textAlign = TextAlign.Center
                )
            )

            // spacedBy puts 16dp only between rows, and contentPadding adds 16dp above the first
            // row and below the last. Three rows therefore get two 16dp gaps plus 32dp of outer
            // padding.
            LazyColumn(
                contentPadding = PaddingValues(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The check mark is placed by ==, so which row gets it depends on
                // TranslateModeUi's equals. A null selectedModel marks no row. A tap reports the
                // choice before dismissing, so the caller sees the new model before the sheet
                // closes.
                items(models) { model ->
                    TranslateModelItem(
                        ui = model,
                        selected = model == selectedModel,
                        onClick = {
                            onSelectModel(model)
                            onDismiss()
                        }
                    )
                }
            }
        }
    }
}

@Composable
internal fun TranslateModelItem(
    ui: TranslateModeUi,
    selected: Boolean,
    onClick: () -> Unit
) {
    val appTheme = LocalAppTheme.current
    // The whole row is the tap target, so a tap on the icon tile or the text selects the model.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableNoRipple(onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(42.dp)
                .background(
                    color = appTheme.translateModelsBottomSheetIconBackground,
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The description is null, so screen readers skip this icon and rely on the title text
            // that follows.
            Icon(
                painter = painterResource(ui.icon),
                contentDescription = null,
                tint = appTheme.translateModelsBottomSheetIconTint
            )
        }

        Spacer(Modifier.width(16.dp))

        // weight(1f) gives the text column all the width left over after the 42dp tile, the
        // spacers and the optional check. This keeps the check pinned to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            // The title and description are string resource ids, resolved in the current locale on
            // each composition.
            Text(
                text = stringResource(ui.title),
                style = TextStyle(
                    color = appTheme.translateModelsBottomSheetTitlePrimaryText,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = geometriaFontFamily
                )
            )

            Text(
                text = stringResource(ui.description),
                style = TextStyle(
                    color = appTheme.translateModelsBottomSheetTitleSecondaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = geometriaFontFamily
                )
            )
        }

        // The spacer and check are added only for the selected row, so in other rows the text runs
        // to the right edge.
        if (selected) {
            Spacer(Modifier.width(16.dp))
            Icon(
                painter = painterResource(R.drawable.ic_translate_mode_check),
                contentDescription = null,
                tint = appTheme.translateModelsBottomSheetCheckIconTint
            )
        }
    }
}
