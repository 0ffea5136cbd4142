/*
 * Decides when to offer the rate-us dialog and runs it, suspending the caller until the user
 * answers. A launch counter and a submitted flag persist in SharedPreferences, while the
 * per-session request and translation counters live only in memory. initCounter runs once per
 * launch, successfulTranslate runs after each translation, and checkRateUsDialogAndShowIfNeed
 * combines these counters into one decision. The dialog reports its outcome through a
 * CompletableDeferred; a like opens either the store page or the in-app review flow and persists
 * the submitted flag.
 */
package com.brinotix.translator.utils

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast

import androidx.activity.ComponentActivity

import com.brinotix.translator.R
import com.brinotix.translator.databinding.DialogRateUsBinding
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.supremo.supremo.base.Supremo
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

class RateUsHelperImpl(
    private val context: Context
) : RateUsHelper {

    companion object {
        const val TAG = "RateUsHandlerTAG"
    }

    /**
     * Number of dialogs opened this session, reset by initCounter; the automatic check shows a
     * dialog only while it is zero.
     */
    private var showDialogRequestCount = 0
    /**
     * Kept in memory only, so the count starts at zero whenever this object is created.
     */
    private var successfulTranslateCount = 0
    private val sharedPref = context.getSharedPreferences("rateUsPref", Context.MODE_PRIVATE)
    private val counterKey = "counter_T3"
    private val dialogShowedKey = "dialogShowed_T3"

    /**
     * Read from preferences on every access; it is 0 until initCounter has run once.
     */
    private val appLaunchCounter: Int
        get() = sharedPref.getInt(counterKey, 0)

    /**
     * Persisted; once true, the automatic check never shows the dialog again. Only a like sets it.
     */
    private var rateUsAlreadySubmitted: Boolean
        get() = sharedPref.getBoolean(dialogShowedKey, false)
        set(value) {
            sharedPref.edit().putBoolean(dialogShowedKey, value).apply()
        }

    // The dialog may appear on launches 1, 3, 6, 12 and then on every sixth launch from 13 on
    private fun showInThisSession(): Boolean {
        // Example: launch 18 passes because 18 >= 13 and 18 % 6 == 0, while launches 9 and 15
        // fail.
        return appLaunchCounter == 1 ||
                appLaunchCounter == 3 ||
                appLaunchCounter == 6 ||
                appLaunchCounter == 12 ||
                (appLaunchCounter >= 13 && (appLaunchCounter % 6) == 0)
    }

    /**
     * Call once per app launch: it bumps the persisted launch count and allows one dialog for the
     * new session.
     */
    override fun initCounter() {
        showDialogRequestCount = 0
        val count = sharedPref.getInt(counterKey, 0)
        sharedPref.edit().putInt(counterKey, count + 1).apply()
        Log.d(TAG, "initCounter count: $appLaunchCounter")
    }

    override fun successfulTranslate() {
        successfulTranslateCount++
    }

    override suspend fun checkRateUsDialogAndShowIfNeed(
        activity: ComponentActivity,
        appExit: Boolean
    ): Boolean {

        // Example: launch 3, never submitted, no dialog yet and one translation gives p3 false and
        // no dialog; the same state with appExit true shows it.
        val p0 = 0 == showDialogRequestCount
        val p1 = !rateUsAlreadySubmitted
        val p2 = showInThisSession()
        val p3 = successfulTranslateCount >= 2 || appExit

        Log.d(TAG, "(p0: $p0 ) || (p1: $p1) || (p2: $p2) || (p3: $p3)")

        val show = p0 && p1 && p2 && p3

        Log.d(TAG, "show dialog: $show ")

        // Suspends until the dialog resolves, so the return value arrives only after the user
        // acts.
        if (show) showRateUsDialog(activity)
        return show
    }

    override suspend fun showRateUsDialog(activity: ComponentActivity, showGoogleForm: Boolean) {
        // Only the first complete call takes effect, so later paths that reach it cannot change
        // the outcome.
        val result = CompletableDeferred<Boolean>()

        // Counted before the dialog appears, so even a cancelled dialog blocks further automatic
        // shows this session.
        showDialogRequestCount++

        var rate = false
        val dialog = Dialog(activity)

        val wrappedContext = TranslatorContextWrapper.wrap(activity.applicationContext)
        val dialogBinding = DialogRateUsBinding.inflate(LayoutInflater.from(wrappedContext))
        dialog.setContentView(dialogBinding.root)
        // A transparent window background leaves only the inflated layout visible.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)



        dialogBinding.btnDislike.setOnClickListener {
            dialogBinding.btnDislike.setImageResource(R.drawable.rate_no_selected)
            rate = false
            sendFirebaseEvent("new_rate_us_dislike", null)
            Toast.makeText(activity, context.getString(R.string.thank_you_for_your_feedback), Toast.LENGTH_SHORT).show()
            // dismiss() does not trigger the cancel listener, so the wait has to end here
            result.complete(false)
            dialog.dismiss()
        }



        // Captured because click listeners run outside any coroutine; the coroutine launched on
        // like joins the caller's job, which is still waiting on result.
        val currentCoroutineContext = currentCoroutineContext()

        dialogBinding.btnLike.setOnClickListener {
            dialogBinding.btnLike.setImageResource(R.drawable.rate_ok_selected)
            rate = true
            sendFirebaseEvent("new_rate_us_like", null)


            // The result completes only after the store intent is sent or the review flow ends,
            // while the dialog itself closes at once.
            CoroutineScope(currentCoroutineContext).launch {
                if (showGoogleForm.not()) {
                    openPlayMarket(activity)
                    result.complete(true)
                } else {
                    val googleFormResult = openRateUsGoogleForm(activity)
                    result.complete(googleFormResult)
                }
            }
            // Set whatever the store or review flow then does.
            rateUsAlreadySubmitted = true
            dialog.dismiss()
        }



        // Runs on back press or an outside touch; the rate check stops a cancel that follows a
        // like from reporting false.
        dialog.setOnCancelListener {
            sendFirebaseEvent("new_rate_us_closed", null)
            if (!rate) result.complete(false)
        }



        dialog.show()
        sendFirebaseEvent("new_rate_us_opened", null)

        // Suspends until a dislike, a like or a cancel completes the result.
        result.await()
    }

    override suspend fun openRateUsGoogleForm(
        activity: ComponentActivity
    ): Boolean {
        val result = CompletableDeferred<Boolean>()

        // Two asynchronous steps: request a ReviewInfo, then launch the flow with it; the result
        // is true only when both tasks succeed.
        val manager = ReviewManagerFactory.create(activity)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Supremo.skipNextShowOpenAds(1)
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { task2 ->
                    Log.d(TAG, "openRateUsGoogleForm: ${task2.isSuccessful}")
                    result.complete(task2.isSuccessful)
                }
            } else {
                result.complete(false)
                Log.d(TAG, "openRateUsGoogleForm error: ${task.exception?.message}")
            }
        }

        return result.await()
    }


    /**
     * Tries the store app's market scheme first and falls back to the web page when no app handles
     * it.
     */
    private fun openPlayMarket(activity: Activity) {
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
            )
        } catch (anfe: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"))
            )
        }
    }
}
