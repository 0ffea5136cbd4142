/*
 * Base for activities that draws content inside the system bars by padding the content root with
 * their insets and colouring the status bar area with a per-subclass colour. It also wraps the
 * base context through TranslatorContextWrapper, gives lazy access to LocalPreferences and a
 * Koin-injected AppDatabase, and stores a tag string that subclasses can set and read.
 */
package com.brinotix.translator.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.brinotix.translator.R
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.TranslatorContextWrapper
import org.koin.android.ext.android.inject

open class BaseActivity(
    private val statusBarsColor: Int =R.color.activity_background
):AppCompatActivity() {
    private var firebaseTag: String? = null
    /**
     * Built on first access, after the context is attached.
     */
    val localPreferences by lazy {
        LocalPreferences(this)
    }

    val database by inject<AppDatabase>()

    fun getFirebaseTag(): String? = firebaseTag

    fun setFirebaseTag(tag: String?){
        firebaseTag = tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = window.decorView.findViewById<android.view.View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(rootView!!) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // From API 35 the window's status bar colour no longer tints the bar, so the padded
            // root's background is painted instead and shows through the top inset.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                view.setBackgroundColor(ContextCompat.getColor(this, statusBarsColor))
            } else{
                window.statusBarColor = ContextCompat.getColor(this, statusBarsColor)
            }
            view.updatePadding(
                left = bars.left,
                right = bars.right,
                top = bars.top,
                bottom = bars.bottom
            )
            // Returned unconsumed, so the insets keep being dispatched.
            insets
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here affects every resource and configuration lookup the activity makes.
        super.attachBaseContext(TranslatorContextWrapper.wrap(newBase))
    }
}
