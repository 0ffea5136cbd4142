/*
 * Shows a banner in Compose only while a stored Prem record asks for one. It gets the database
 * from the current Koin scope, reads the record as a flow, turns a missing record into a default
 * Prem, and collects its flag. When the flag is true and an activity can be found, it hosts a
 * FrameLayout and hands it to Supremo.showBanner with the given id.
 */
package com.brinotix.translator.activity.compose.ui.common.ads

import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import com.brinotix.translator.utils.ext.getActivity
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.compose.currentKoinScope

@Composable
fun Banner(
    id:String = "Translator1_Banner-main_1741687384451"
) {
    val scope = currentKoinScope()
    val db = remember(scope) { scope.get<AppDatabase>() }
    // Remembered without keys, so recomposition keeps the same flow instead of restarting
    // collection.
    val prid: Flow<Boolean> = remember {
        // A null row becomes a default Prem, so the flag then takes Prem's default value.
        db.premDao()
            .getPremFlow()
            .map { data ->
                data ?: Prem()
            }
            .map { data ->
                data.prIdNeeded
            }
    }
    // The banner is shown only while the stored flag asks for it
    val bannerNeeded = prid.collectAsState(false).value
    // Collection starts from false, so nothing is drawn until the first value arrives.
    if (!bannerNeeded) return
    val context = LocalContext.current
    val activity = context.getActivity() ?: return
    // The factory runs once per hosted view, and onRelease empties the frame when it leaves
    // composition.
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        factory = { ctx ->
            FrameLayout(ctx).also { frame ->
                Supremo.showBanner(activity, frame, id)
            }
        },
        onRelease = { it.removeAllViews() }
    )
}
