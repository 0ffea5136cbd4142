package com.brinotix.translator.activity.compose

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.brinotix.translator.activity.compose.ui.theme.FreeTranslatorTheme
import com.brinotix.translator.utils.TranslatorContextWrapper

/**
 * Base of the Compose activities: the context follows the app's language and theme, and the
 * subclass's [OnCreate] content is shown inside the app theme.
 */
abstract class BaseComponentActivity : FragmentActivity() {

    @Composable
    abstract fun OnCreate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            FreeTranslatorTheme {
                OnCreate()
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(TranslatorContextWrapper.wrap(newBase))
    }
}
