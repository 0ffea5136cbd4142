/*
 * Shows a rate-us dialog as soon as it is constructed. The star buttons redraw the row to the
 * tapped rating. The cancel button stores a preference flag and opens the store page, and the
 * contact button opens SendMailActivity. Every exit goes through dismissal, whose listener cancels
 * dialogScope and then runs the optional action callback.
 */
package com.brinotix.translator.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.brinotix.translator.R
import com.brinotix.translator.activity.SendMailActivity
import com.brinotix.translator.databinding.DialogRateUsBinding
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

/**
 * Constructing an instance inflates the layout, wires every button and shows the dialog from init,
 * so the caller needs no separate show call; action is the callback run on dismissal.
 */
class RateDialog(
    private val activity: Activity,
    var action: (() -> Unit)? = null,
) {
    var starCount = 0
    var dialog: Dialog = Dialog(activity)
    var binding: DialogRateUsBinding = DialogRateUsBinding.inflate(activity.layoutInflater)
    /**
     * Runs on the main dispatcher and is cancelled in the dismiss listener, so any work launched
     * in it cannot outlive the dialog.
     */
    var dialogScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    init {
        dialog.setContentView(binding.root)
        // Starts with all five stars lit, so a user who taps none sees a 5-star rating.
        rateStart(5)
        binding.dialogClose.setOnClickListener {
            dialog.dismiss()
        }
        binding.rateCancel.setOnClickListener {
            dialog.dismiss()
        }
        binding.star1.setOnClickListener {
            rateStart(1)
        }
        binding.star2.setOnClickListener {
            rateStart(2)
        }
        binding.star3.setOnClickListener {
            rateStart(3)
        }
        binding.star4.setOnClickListener {
            rateStart(4)
        }
        binding.star5.setOnClickListener {
            rateStart(5)
        }
        // setOnClickListener keeps only the latest listener, so this replaces the dismiss-only
        // handler above: the cancel button records the preference and opens the store, which then
        // dismisses the dialog.
        binding.rateCancel.setOnClickListener {
            updateShowProp()
            rateUs()
        }

        binding.rateContact.setOnClickListener {
            // Cleared before dismiss so the dismiss listener finds no callback to run once the
            // mail screen is opening.
            action = null
            val intent = Intent(activity, SendMailActivity::class.java)
            activity.startActivity(intent)
            dialog.dismiss()
        }
        // Fires on every dismissal path (close, store, contact), so action runs after the dialog
        // is gone unless the contact path cleared it.
        dialog.setOnDismissListener {
            dialogScope.cancel()
            action?.invoke()
        }
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }


    private fun animateAllStart(){
        animateStars(binding.star1)
        animateStars(binding.star2)
        animateStars(binding.star3)
        animateStars(binding.star4)
        animateStars(binding.star5)
    }
    private fun animateStars(imageView: ImageView) {
        YoYo.with(Techniques.Pulse)
            .duration(200)
            .repeat(1)
            .playOn(imageView)
    }

    @SuppressLint("ResourceType")
    private fun rateStart(rate: Int) {
        starCount = rate
        // Each case lights stars 1..rate and turns the rest off, e.g. rate 3 lights stars 1-3 and
        // clears 4 and 5; a value outside 1..5 still sets starCount but leaves the images as they
        // were.
        when (rate) {
            1 -> {
                binding.star1.setImageResource(R.drawable.ic_rate_start)
                binding.star2.setImageResource(R.drawable.ic_rate_start_off)
                binding.star3.setImageResource(R.drawable.ic_rate_start_off)
                binding.star4.setImageResource(R.drawable.ic_rate_start_off)
                binding.star5.setImageResource(R.drawable.ic_rate_start_off)

            }
            2 -> {
                binding.star1.setImageResource(R.drawable.ic_rate_start)
                binding.star2.setImageResource(R.drawable.ic_rate_start)
                binding.star3.setImageResource(R.drawable.ic_rate_start_off)
                binding.star4.setImageResource(R.drawable.ic_rate_start_off)
                binding.star5.setImageResource(R.drawable.ic_rate_start_off)

            }
            3 -> {
                binding.star1.setImageResource(R.drawable.ic_rate_start)
                binding.star2.setImageResource(R.drawable.ic_rate_start)
                binding.star3.setImageResource(R.drawable.ic_rate_start)
                binding.star4.setImageResource(R.drawable.ic_rate_start_off)
                binding.star5.setImageResource(R.drawable.ic_rate_start_off)

            }
            4 -> {
                binding.star1.setImageResource(R.drawable.ic_rate_start)
                binding.star2.setImageResource(R.drawable.ic_rate_start)
                binding.star3.setImageResource(R.drawable.ic_rate_start)
                binding.star4.setImageResource(R.drawable.ic_rate_start)
                binding.star5.setImageResource(R.drawable.ic_rate_start_off)

            }
            5 -> {
                binding.star1.setImageResource(R.drawable.ic_rate_start)
                binding.star2.setImageResource(R.drawable.ic_rate_start)
                binding.star3.setImageResource(R.drawable.ic_rate_start)
                binding.star4.setImageResource(R.drawable.ic_rate_start)
                binding.star5.setImageResource(R.drawable.ic_rate_start)

            }
        }


    }

    private fun updateShowProp() {
        // Stores false under the "DIALOG" key in the default preferences; apply() is asynchronous,
        // so the value is visible in memory at once but reaches disk later.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("DIALOG",false).apply()
    }

    private fun rateUs() {
        // The market: scheme targets an installed store app by this app's package name; if nothing
        // handles it, startActivity throws and the https page below is opened instead.
        val url: String = "market://details?id=" + activity.packageName

        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store screen out of the back stack once left, and MULTIPLE_TASK
        // with NEW_DOCUMENT opens it as a separate task.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                )
            )
        }
        dialog.dismiss()
    }

    private fun showToast() {
        dialog.dismiss()
        Toast.makeText(activity, activity.getString(R.string.successfully), Toast.LENGTH_LONG).show()
    }

}
