/*
 * Plays a tutorial animation in a plain Dialog with a transparent window background. When the
 * animation ends, the dialog closes itself, and tapping the animation pauses or resumes it. It
 * does not extend BaseDialog, so it sets up its own binding and background.
 */
package com.brinotix.translator.dialog

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.brinotix.translator.databinding.DialogTutorialBinding

class DialogWidgetTutorial(context: Context) : Dialog(context) {


    private lateinit var binding: DialogTutorialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTutorialBinding.inflate(layoutInflater)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
        setupListeners()
    }

    private fun setupListeners() = binding.run {
        animation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            // The dialog closes only when playback ends, so a paused animation keeps it open.
            override fun onAnimationEnd(p0: Animator) {
                this@DialogWidgetTutorial.dismiss()
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })
        animation.setOnClickListener {
            // A tap pauses a playing animation and resumes a paused one.
            if (animation.isAnimating) animation.pauseAnimation() else animation.resumeAnimation()
        }
    }

    override fun dismiss() {
        binding.animation.clearAnimation()
        super.dismiss()
    }
}
