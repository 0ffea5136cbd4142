package com.brinotix.translator.activity.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme

/** Hosts a piece of a screen as ComposeActivity hosts NavHost (ComposeActivity is not in the build yet). */
class HostActivity : BaseComponentActivity() {
    @Composable
    override fun OnCreate() {
        Surface(modifier = Modifier.fillMaxSize(), color = LocalAppTheme.current.background) {
            content()
        }
    }

    companion object {
        var content: @Composable () -> Unit = {}
    }
}
