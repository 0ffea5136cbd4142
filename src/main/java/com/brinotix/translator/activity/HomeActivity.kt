/*
 * Drives the home screen: it applies the saved UI locale, picks a compact or normal layout by
 * screen height, and wires buttons that reach the translator, chat, settings or paywall screens
 * through ad-helper callbacks. A pulsing picture animation runs from shortly after creation until
 * destruction. An app-start counter in shared preferences decides when the paywall opens on
 * launch. Update listeners are attached between onStart and onStop. Camera results arrive in
 * onActivityResult and are forwarded to the translator screen.
 */
package com.brinotix.translator.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.brinotix.translator.AdJavHelper
import com.brinotix.translator.JavAction
import com.brinotix.translator.JavReward
import com.brinotix.translator.R
import com.brinotix.translator.databinding.ActivityHomeBinding
import com.brinotix.translator.utils.CameraUsage
import com.brinotix.translator.utils.ImageRecognitionUtil
import com.brinotix.translator.utils.LanguagesUtil
import com.brinotix.translator.utils.RateDialog
import com.brinotix.translator.utils.UpdateUtil
import com.brinotix.translator.utils.other.DarkLightTheme
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Implements View.OnClickListener so the start, rate and share buttons share one handler, onClick,
 * which tells them apart by view reference.
 */
class HomeActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityHomeBinding
    /**
     * Created in onCreate and released in onDestroy.
     */
    private var identifier: LanguageIdentifier? = null
    private lateinit var sharedPreferences: SharedPreferences
    private val updateUtil: UpdateUtil by inject()
    var start = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFirebaseTag("prem_home")
        DarkLightTheme.statusBarColor(this)
        // Applied before the layout is inflated so the inflated views pick up strings from the
        // saved locale.
        getLocale()
        identifier = LanguageIdentification.getClient()

        val display = windowManager.defaultDisplay
        // Height in pixels of the default display; for example, a 1280-pixel-tall screen is below
        // 1300 and gets the compact layout.
        val height = display.height

        try {
            // Feature id 12: content transitions
            window.requestFeature(12)
        } catch (e: Throwable) {

        }
        // Small screens get the compact layout
        binding = when {
            height < 1300 -> {
                // Both layouts are bound through the same binding class, so activity_home_sm must
                // declare every view id used here, such as imageView3, adLockIcon and chatButton.
                ActivityHomeBinding.bind(layoutInflater.inflate(R.layout.activity_home_sm, null))
            }
            else -> {
                ActivityHomeBinding.inflate(layoutInflater)
            }
        }
        setContentView(binding.root)

        initAd()
        initViews()
        // A value of true shows both lock icons. False or null hides them with INVISIBLE, which
        // keeps their space in the layout.
        prHelper.prEventLiveData.observe(this) {
            when (it) {

                true -> {
                    binding.adLockIcon.visibility =  View.VISIBLE
                    binding.adLockChat.visibility = View.VISIBLE
                }
                else -> {
                    binding.adLockChat.visibility = View.INVISIBLE
                    binding.adLockIcon.visibility =  View.INVISIBLE
                }
            }
        }

        binding.chatButton.setOnClickListener {
            // The callback picks the route: a successful reward opens the chat screen, otherwise
            // the event is logged and the paywall opens.
            AdJavHelper.showReward(this, object : JavReward {
                override fun showReward(statusOk: Boolean) {
                    if (statusOk) {
                        startActivity(Intent(this@HomeActivity, ChatActivity::class.java))
                    } else {
                        FirebaseAnalytics.getInstance(this@HomeActivity).logEvent("prem_main_chat_button", null)
                        Intent(this@HomeActivity, PayWallActivity::class.java).apply {
                            startActivity(this)
                        }
                    }
                }
            })
        }

        binding.goToSettingsButton.setOnClickListener{
            AdJavHelper.showInter(0,this, object: JavAction {
                override fun showInter() {
                    startActivity(Intent(this@HomeActivity, SettingsActivity::class.java))
                }
            })
        }

        // Starts the pulse after 350 ms; lifecycleScope cancels this coroutine if the activity is
        // destroyed first.
        lifecycleScope.launch {
            delay(350)
            animateGlob()
        }
        showPayWall()

        if (start){
            start = false
            updateUtil.checkAppUpdate(this)
        }

    }

    override fun onStart() {
        super.onStart()
        // Pairs with the unregister in onStop, so the listener is attached only between these two
        // callbacks.
        updateUtil.registerListener(this)
    }

    override fun onStop() {
        updateUtil.unregisterListener()
        super.onStop()
    }

    private fun animateGlob() {
        // Shrinks to 97% over 1150 ms, then hands off to animateGlobUp, which grows back and calls
        // this again, giving an endless 2300 ms cycle until onDestroy cancels it.
        binding.imageView3.animate().withEndAction {
            animateGlobUp()
        }
            .scaleX(0.97f)
            .scaleY(0.97f)
            .setInterpolator(AccelerateDecelerateInterpolator()) // Optional: Set an interpolator
            .setDuration(1150)
            .start()
    }

    private fun animateGlobUp() {
        binding.imageView3.animate().withEndAction {
            animateGlob()
        }
            .scaleX(1f)
            .scaleY(1f)
            .setInterpolator(AccelerateDecelerateInterpolator()) // Optional: Set an interpolator
            .setDuration(1150)
            .start()
    }

    // Counts app starts and opens the paywall on every 7th one
    private fun showPayWall(){
        // The counter rises on every call whatever the callback receives; only opening the paywall
        // depends on it. For example, a stored 13 becomes 14, and 14 % 7 == 0, so the paywall
        // opens if it is true. Recreated activities also run onCreate, so those runs count too.
        isPr {
            sharedPreferences = getSharedPreferences("AppPrefAd", Context.MODE_PRIVATE)
            var startAppI = sharedPreferences.getInt("startAppKey", 0)
            startAppI += 1
            sharedPreferences.edit().putInt("startAppKey", startAppI).apply()
            if (sharedPreferences.getInt("startAppKey", 0) % 7 == 0 && it) {
                FirebaseAnalytics.getInstance(this).logEvent("prem_start_app", null)
                Intent(this@HomeActivity, PayWallActivity::class.java).apply {
                    startActivity(this)
                }
            }
        }
    }

    companion object{
        @JvmField
        var PAY_REZ = 7 * 1440
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the saved locale each time the activity returns to the foreground.
        getLocale()
    }

    private fun getLocale() {
        val prefs = getSharedPreferences("Locale", Context.MODE_PRIVATE)
        // "non" is the default that marks no saved locale, in which case the resources are left
        // untouched.
        val loc = prefs.getString("current_locale", "non")
        if (loc != "non") {
            setLocale(loc!!)
        }
    }

    private fun setLocale(langCode: String) {
        // Only the two Chinese codes map to country-specific locales; any other code, for example
        // "de", becomes a language-only Locale.
        val locale: Locale = if (langCode == "zh-cn") {
            Locale.CHINA
        }else if (langCode == "zh-tw") {
            Locale.TAIWAN
        } else {
            Locale(langCode)
        }
        val configuration = Configuration()
        configuration.locale = locale
        baseContext.resources.updateConfiguration(
            configuration, baseContext.resources.displayMetrics
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        identifier?.close()
        // Cancelling stops the ping-pong loop, because withEndAction runs only when an animation
        // ends normally.
        binding.imageView3.animate().cancel()
    }

    private fun initViews() {
        binding.start.setOnClickListener(this)
        binding.rate.setOnClickListener(this)
        binding.share.setOnClickListener(this)
        // This button has its own listener instead of onClick, and the call runs inside
        // lifecycleScope, tying it to this activity's lifetime.
        binding.scan.setOnClickListener {
            lifecycleScope.launch {
                CameraUsage.goToCameraTranslation(this@HomeActivity)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback receives the recognized text and a language code, and both must be
        // non-empty to continue.
        ImageRecognitionUtil.processingResult(this, requestCode, resultCode, data) { str, langCode ->
            if (str != "" && langCode != "") {
                val in3 = Intent(this, TranslatorActivity::class.java)
                in3.putExtra("TextRez", str)
                // The first language is updated before the translator screen starts, in the same
                // coroutine, so the order of the two steps is kept.
                lifecycleScope.launch {
                    LanguagesUtil.updateFirstLanguage(langCode)
                    startActivity(in3)
                }
            } else {
                Toast.makeText(this, "Unknown language", Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun onClick(v: View) {
        // Views are matched by reference against the binding's fields; anything else falls through
        // to the empty else.
        when (v) {
            binding.start -> {
                AdJavHelper.showInter(
                    0,
                    this,
                    object : JavAction {
                        override fun showInter() {
                            startActivity(Intent(this@HomeActivity, TranslatorActivity::class.java))
                        }
                    }
                )
            }


            binding.adSwitch -> {
            }

            binding.rate -> {
                RateDialog(this)
            }

            binding.share -> {
                try {
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/plain"
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    val sAux = "\n                    "+"Language Translator"+"\n\n" +
                            "Let me recommend you this application\n            " +
                            "https://play.google.com/store/apps/details?id=com.brinotix.translator\n                    \n                    \n                    "
                    // trimIndent drops the blank first and last lines and the common leading
                    // indentation before the text is shared.
                    i.putExtra(Intent.EXTRA_TEXT, sAux.trimIndent())
                    startActivity(Intent.createChooser(i, "choose one"))
                } catch (e: Exception) {
                }

            }
            else -> {}
        }
    }

    override fun onBackPressed() {

        // firstL defaults to false and DIALOG defaults to true, so with neither key stored the
        // rate dialog is offered and finish runs from its callback.
        val sharedPref = getSharedPreferences("SharedPref", Context.MODE_PRIVATE)
        val first = sharedPref.getBoolean("firstL", false)
        val sp1 = PreferenceManager.getDefaultSharedPreferences(this)
        val isDialog = sp1.getBoolean("DIALOG", true)
        val random = Random().nextInt(1)
        if (isDialog) {
            if (!first && random == 0) {
                RateDialog(this) { finish() };
            } else {
                finish()
            }

        } else {
            finish()
        }

    }
}
