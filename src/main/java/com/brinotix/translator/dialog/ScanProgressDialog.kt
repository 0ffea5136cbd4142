/*
 * Shows a transparent, untitled dialog with a scanned bitmap and a line sliding up and down over
 * it. Callers use show(bitmap), which stores the bitmap before the dialog is shown, so onCreate
 * can put it into the image view. The two slide methods start each other from onAnimationEnd, so
 * the line keeps moving back and forth with no end condition.
 */
package com.brinotix.translator.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.brinotix.translator.R
import com.brinotix.translator.databinding.DialogScanBinding

class ScanProgressDialog(context: Context) : Dialog(context, R.style.Theme_AppCompat_Light) {
    private lateinit var binding: DialogScanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogScanBinding.inflate(layoutInflater)
        // Window features have to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
        // A null bitmap leaves the image view empty.
        binding.image.setImageBitmap(bitmap)
        slideToAbove()
    }

    private fun slideToAbove() {
        val slide = AnimationUtils.loadAnimation(
            context,
            R.anim.bottom_to_top
        )
        slide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(p0: Animation?) {
                // Going back down when the upward slide ends is what keeps the motion looping.
                slideToDown()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationStart(p0: Animation?) {
            }

        })
        binding.lineAnim.startAnimation(slide)
    }

    private fun slideToDown() {
        val slide = AnimationUtils.loadAnimation(
            context,
            R.anim.top_to_bottom
        )
        slide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(p0: Animation?) {
                slideToAbove()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationStart(p0: Animation?) {
            }

        })
        binding.lineAnim.startAnimation(slide)
    }

    /**
     * This is written by show(bitmap) and read in onCreate.
     */
    private var bitmap: Bitmap? = null
    fun show(bitmap: Bitmap?) {
        this.bitmap = bitmap
        show()
    }
}
