/*
 * Hosts a NativeAdUnitView in Compose through AndroidView. It draws nothing unless the stored Prem
 * record's prIdNeeded flag is true. It builds a night-mode context from the current theme, then
 * sizes the view from NativeAdSize once the ad key callback runs.
 */
package com.brinotix.translator.activity.compose.ui.common.ads

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import com.brinotix.translator.utils.TranslatorContextWrapper
import com.brinotix.translator.utils.other.theme.AppThemeProcessor
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnitView
import kotlinx.coroutines.flow.map
import org.koin.compose.koinInject

@Composable
fun NativeAd(
    nativeAdSize: NativeAdSize,
    modifier: Modifier = Modifier,
    adKey: String = "Translator1_Native-main_1668420019919"
) {

    //region DELETE ADS if premium
    val database = koinInject<AppDatabase>()
    // remember keeps one flow across recompositions. A missing row falls back to a default Prem
    // before prIdNeeded is read.
    val premFlow = remember {
        database.premDao().getPremFlow()
            .map { prem -> prem ?: Prem() }.map { prem -> prem.prIdNeeded }
    }
    // The initial value is false, so nothing is drawn until the flow emits true.
    val aviPrem = premFlow.collectAsState(false)
    when (aviPrem.value) {
        true -> Unit
        false -> return
    }
    //endregion

    val appThemeProcessor = koinInject<AppThemeProcessor>()
    val themeState = appThemeProcessor.appThemeStateFlow.collectAsState()
    val context = TranslatorContextWrapper.getNightModeContext(LocalContext.current, themeState.value)

    // Height 0 keeps the view collapsed until setKey's callback runs. Because this is remembered
    // outside key, a theme change keeps the expanded height.
    val viewModifier = remember {
        mutableStateOf(Modifier.fillMaxWidth().height(0.dp))
    }

    // A new theme value discards and rebuilds the view, so factory runs again with the new
    // night-mode context.
    key(themeState.value) {
        AndroidView(
            factory = { NativeAdUnitView(context) },
            modifier = viewModifier.value,
            update = { nativeAdUnitView ->
                nativeAdUnitView.removeAllViews()
                nativeAdUnitView.setLayout(nativeAdSize.layout)
                nativeAdUnitView.setAutoLoading(false)
                nativeAdUnitView.setKey(adKey) {
                    // Expands to the chosen height, for example 160.dp for Small. The caller's
                    // modifier only takes effect from this point.
                    viewModifier.value = modifier.fillMaxWidth().height(nativeAdSize.height)
                }
            },
            onRelease = { nativeAdUnitView ->
                nativeAdUnitView.removeAllViews()
            }
        )
    }
}
