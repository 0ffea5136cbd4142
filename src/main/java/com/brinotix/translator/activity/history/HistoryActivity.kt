/*
 * Shows saved translations in a pager that swipes horizontally under a tab strip, and hands a
 * tapped entry back to the calling screen. setupData builds a new HistoryPageAdapter over
 * historyViewModel each time it is called. It is called from onCreate and again from onResume, so
 * on first launch the adapter is built twice. The pageChange callback writes the selected position
 * into lastPage, and setupData reads it to reselect that page after a rebuild. Tapping an item
 * sets RESULT_OK with six extras and finishes; backing out finishes without setting a result.
 */
package com.brinotix.translator.activity.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.compose.ui.res.painterResource
import androidx.viewpager2.widget.ViewPager2
import com.lanlevio.language.translator.free.speak.translate.database.HistoryDB
import com.brinotix.translator.R
import com.brinotix.translator.activity.BaseActivity
import com.brinotix.translator.activity.compose.ui.common.Toolbar
import com.brinotix.translator.activity.compose.ui.common.ToolbarButton
import com.brinotix.translator.activity.compose.ui.theme.FreeTranslatorTheme
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.adapter.HistoryPageAdapter
import com.brinotix.translator.adapter.OnTextSelected
import com.brinotix.translator.databinding.ActivityHistoryBinding
import com.brinotix.translator.repository.HistoryViewModel
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryActivity : BaseActivity() {
    private val historyViewModel: HistoryViewModel by viewModel()
    private lateinit var binding: ActivityHistoryBinding
    private lateinit var adapter: HistoryPageAdapter
    /**
     * Index of the last selected pager page. It starts at 0 on each new instance and is not
     * written to savedInstanceState, so it resets if the activity is recreated.
     */
    private var lastPage = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        sendFirebaseEvent("vt_history_open")
        binding.toolbar.setContent {
            FreeTranslatorTheme {
                val theme = LocalAppTheme.current
                theme.setSystemBarsColor(theme.toolbarWhiteBackground)
                // The back arrow goes through onBackPressedDispatcher, so it ends in the same
                // callback registered below, which finishes the activity.
                Toolbar(
                    titleRes = R.string.history,
                    backgroundColor = theme.toolbarWhiteBackground,
                    startButton = ToolbarButton(
                        icon = painterResource(R.drawable.ic_arrow_back),
                        iconTint = theme.scooterColor,
                        onClick = {
                            sendFirebaseEvent("vt_history_back")
                            onBackPressedDispatcher.onBackPressed()
                        }
                    )
                )
            }
        }
        setupData()
        // This finishes without calling setResult, so the caller gets the default canceled result
        // and no extras.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    private fun setupData(){
        adapter = HistoryPageAdapter(
            this,
            historyViewModel,
            object : OnTextSelected {
                // Copies the tapped entry's language codes, regions and texts for both input and
                // output into the result under the companion keys, then finishes so control
                // returns to the caller.
                override fun onTextClick(historyDB: HistoryDB) {
                    sendFirebaseEvent("vt_history_tap_to_item", null)
                    val returnIntent = Intent()
                    returnIntent.putExtra(
                        EXTRA_INPUT_LANGUAGE_CODE,
                        historyDB.inputLanguageCode
                    )
                    returnIntent.putExtra(
                        EXTRA_INPUT_LANGUAGE_REGION,
                        historyDB.inputLanguageRegion
                    )
                    returnIntent.putExtra(EXTRA_INPUT_TEXT, historyDB.inputText)

                    returnIntent.putExtra(
                        EXTRA_OUTPUT_LANGUAGE_CODE,
                        historyDB.outputLanguageCode
                    )
                    returnIntent.putExtra(
                        EXTRA_OUTPUT_LANGUAGE_REGION,
                        historyDB.outputLanguageRegion
                    )
                    returnIntent.putExtra(EXTRA_OUTPUT_TEXT, historyDB.outputText)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
            })
        binding.viewPager.adapter = adapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Removing the callback before adding it keeps a single registration of pageChange even
        // though setupData runs on every resume. Adding the same object twice could deliver each
        // page event twice.
        binding.viewPager.unregisterOnPageChangeCallback(pageChange)
        binding.viewPager.registerOnPageChangeCallback(pageChange)
        // Restores the page from lastPage. For example, leaving on page 1 and resuming rebuilds
        // the adapter and reselects page 1 instead of page 0.
        binding.viewPager.currentItem = lastPage
        binding.tabLayout.mediate(binding.viewPager)
    }

    // Remembers the selected page so setupData can restore it
    private val pageChange = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            lastPage = position
        }
    }
    /**
     * Keys for the result Intent extras; the caller must read them with these exact strings.
     */
    companion object{
        const val EXTRA_INPUT_LANGUAGE_CODE = "EXTRA_INPUT_LANGUAGE_CODE"
        const val EXTRA_INPUT_LANGUAGE_REGION = "EXTRA_INPUT_LANGUAGE_REGION"
        const val EXTRA_INPUT_TEXT = "EXTRA_INPUT_TEXT"
        const val EXTRA_OUTPUT_LANGUAGE_CODE = "EXTRA_OUTPUT_LANGUAGE_CODE"
        const val EXTRA_OUTPUT_LANGUAGE_REGION = "EXTRA_OUTPUT_LANGUAGE_REGION"
        const val EXTRA_OUTPUT_TEXT = "EXTRA_OUTPUT_TEXT"
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding the adapter here gives the pager a new adapter each time the screen returns
        // to the foreground.
        setupData()
    }
}
