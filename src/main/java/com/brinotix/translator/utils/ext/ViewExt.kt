/*
 * View helpers for click throttling, animations, blur and margins. Click throttling keeps its
 * last-click time either in each listener or in one shared file-level timestamp. Bounce animations
 * are kept in a weak map so that stopAnimation can find and stop them later. The fade helpers
 * chain together, and setTextAnimation runs a fade out, then the text change, then a fade in.
 */
package com.brinotix.translator.utils.ext

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.os.SystemClock.elapsedRealtime
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.brinotix.translator.R
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.hoko.blur.HokoBlur
import com.hoko.blur.task.AsyncBlurTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.WeakHashMap

const val ONE_SECOND = 1000L
const val TWO_SECONDS = 2 * ONE_SECOND

/**
 * This timestamp is shared by every view that uses setOnClickListenerGlobalWithProtect, so an
 * accepted click on one view blocks clicks on the others.
 */
private var timestampLastClick = 0L
private val viewScope = CoroutineScope(Dispatchers.IO)
/**
 * The keys are weak, so this map does not keep detached views alive.
 */
private val bounceAnimations = WeakHashMap<View, YoYo.YoYoString>()

fun View.setOnClickListenerWithProtect(
    onClick: (View) -> Unit,
    qualificationTime: Long = ONE_SECOND,
) {
    // Each listener keeps its own time. Starting at 0 lets the first click through.
    var time = 0L
    setOnClickListener {
        // With a 1000 ms window, a click at 5000 runs, a click at 5600 is ignored and a click at
        // 6000 runs. Ignored clicks do not move the window.
        if (elapsedRealtime() - time < qualificationTime) {
            return@setOnClickListener
        }
        time = elapsedRealtime()
        onClick(this)
    }
}

fun View.animSlideTop(actionEnd: () -> Unit = {}) {
    this.playAnim(R.anim.slide_out_top, actionEnd)
}

fun View.animSlideBottom(actionEnd: () -> Unit = {}) {
    this.playAnim(R.anim.slide_out_bottom, actionEnd)
}

fun View.animateVisibilityBottom(parent: ViewGroup) {
    val transition = Slide(Gravity.BOTTOM).apply {
        duration = 600
        addTarget(this@animateVisibilityBottom)
    }
    // The transition must begin before the visibility change so that the change is captured and
    // played as a slide from the bottom.
    TransitionManager.beginDelayedTransition(parent, transition)
    this.visibility = View.VISIBLE
}

fun TextView.setBlur() {
    // The blur radius follows the text size: a 42 px text gets a 14 px blur.
    val radius = this.textSize / 3
    val filter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    this.paint.maskFilter = filter
    this.gravity = Gravity.CENTER
}

fun ImageView.setBlur() {
    HokoBlur.with(context)
        .radius(20)
        .sampleFactor(1.0F)
        .asyncBlur(this, object : AsyncBlurTask.Callback {
            override fun onBlurSuccess(bitmap: Bitmap) {
                setImageBitmap(bitmap)
            }

            override fun onBlurFailed(throwable: Throwable) {
            }
        })
}

fun TextView.removeBlur() {
    // The software layer is kept; only the mask filter is cleared.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    paint.maskFilter = null
}

fun View.animateBounce() {
    // Calling this again replaces the stored handle, so stopAnimation can reach only the latest
    // bounce.
    bounceAnimations[this] = YoYo.with(Techniques.BounceInUp)
        .duration(700)
        .repeat(1000)
        .playOn(this)
}

/**
 * The completion runs after the fade in, about twice the duration after the call.
 */
fun TextView.setTextAnimation(text: String, duration: Long = 800, completion: (() -> Unit)? = null) {
    fadOutAnimation(duration = duration) {
        this.text = text
        fadInAnimation(duration, completion)
    }
}

/**
 * The view is left with alpha 0, and fadInAnimation resets alpha itself.
 */
fun View.fadOutAnimation(duration: Long = 300, visibility: Int = View.INVISIBLE, completion: (() -> Unit)? = null) {
    animate()
        .alpha(0.0f)
        .setDuration(duration)
        .withEndAction {
            this.visibility = visibility
            completion?.invoke()
        }
}

fun View.fadInAnimation(duration: Long = 300, completion: (() -> Unit)? = null) {
    // Alpha is set to 0 first, so the fade always starts from transparent.
    alpha = 0.0f
    visibility = View.VISIBLE
    animate()
        .alpha(1.0f)
        .setDuration(duration)
        .withEndAction {
            completion?.invoke()
        }
}

private fun View.playAnim(resAnim: Int, actionEnd: () -> Unit) {
    val anim = AnimationUtils.loadAnimation(context, resAnim)
    val animationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationRepeat(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            actionEnd()
        }
    }
    anim.setAnimationListener(animationListener)
    startAnimation(anim)
}
/**
 * The view always ends up VISIBLE, whatever its visibility was before.
 */
fun View.stopAnimation() {
    // Stop the YoYo animation
    bounceAnimations.remove(this)?.stop()
    YoYo.with(Techniques.BounceInUp)
        .duration(0)
        .repeat(1)
        .playOn(this)
        .stop()

    // Clear any visual changes made by the animation
    this.visibility = View.GONE // Temporarily set the view to GONE
    this.visibility = View.VISIBLE // Set back to visible to reset the visibility
}
/**
 * This has the same behaviour as the first overload, but onClick comes last so a trailing lambda
 * can be used.
 */
fun View.setOnClickListenerWithProtect(
    qualificationTime: Long = ONE_SECOND,
    onClick: (View) -> Unit,
) {
    var time = 0L
    setOnClickListener {
        if (elapsedRealtime() - time < qualificationTime) {
            return@setOnClickListener
        }
        time = elapsedRealtime()
        onClick(this)
    }
}

fun View.setOnClickListenerGlobalWithProtect(
    qualificationTime: Long = ONE_SECOND,
    onClick: (View) -> Unit,
) {
    setOnClickListener {
        // A click on view A at 5000 blocks view B at 5400 when the window is 1000 ms.
        if (elapsedRealtime() - timestampLastClick < qualificationTime) {
            return@setOnClickListener
        }
        val stamp = elapsedRealtime()
        timestampLastClick = stamp
        onClick(this)
        viewScope.launch(Dispatchers.Main) {
            delay(qualificationTime)
            // The timestamp resets only if no newer click replaced it, so a later click's window
            // is not cut short.
            if (timestampLastClick == stamp) timestampLastClick = 0L
        }
    }
}
fun View.rotateAnimated(degree: Float = 180f, duration: Long = 200) {
    // The view rotates around its centre from 0 to degree. Without fillAfter, it snaps back when
    // the animation ends.
    val rotate = RotateAnimation(
        0f,
        degree,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    rotate.duration = duration
    rotate.interpolator = LinearInterpolator()
    startAnimation(rotate)
}
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    // Margins are given in pixels. Assigning layoutParams again makes the new margins take effect.
    this.layoutParams = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        setMargins(
            left,
            top,
            right,
            bottom
        )
    }
}
