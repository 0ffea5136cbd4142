/*
 * Shows an adaptive banner from Supremo inside Compose, but only while the stored Prem record's
 * prIdNeeded flag is true. The flag is read from the database as a flow, and nothing is drawn when
 * it is false or no activity is found; otherwise a FrameLayout hosted by AndroidView is handed to
 * Supremo.
 */
package com.brinotix.translator.activity.compose.ui.common.ads

import android.widget.FrameLayout
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import com.brinotix.translator.utils.ext.getActivity
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.flow.map
import org.koin.compose.koinInject

@Composable
fun InlineBanner(
    modifier: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    testDevice: String = ""
) {


    val database = koinInject<AppDatabase>()
    // Remembering the flow keeps one subscription across recompositions; a missing row falls back
    // to a default Prem().
    val prIdNeededFlow = remember {
        database.premDao().getPremFlow()
            .map { premItem ->
                premItem ?: Prem()
            }.map { premFlow ->
                premFlow.prIdNeeded
            }
    }
    // Starting from false means no banner appears until the database emits a true flag.
    val prIdNeeded = prIdNeededFlow.collectAsState(false)
    if (!prIdNeeded.value) {
        return
    }
    val activity = LocalContext.current.getActivity() ?: return
    // Held as state so that changing it from the load callback recomposes the AndroidView with the
    // new modifier.
    val adModifier = remember {
        mutableStateOf(Modifier
            .fillMaxWidth()
            .wrapContentHeight())
    }
    AndroidView(modifier = adModifier.value, factory = { ctx ->
        val layout = FrameLayout(ctx)
        Supremo.showAdaptiveBanner(activity, layout, testDevice = testDevice) { success ->
            // Apply the padding only once the banner has actually loaded
            if (success)
                // The PaddingValues parameter named modifier is applied here.
                adModifier.value = adModifier.value.padding(modifier)

        }
        layout

    }, onRelease = {
        it.removeAllViews()
    })


}
