/*
 * Shows the default onboarding as a ViewPager2 over the OnboardingSlide pages with a dots
 * indicator attached. Swiping is disabled, so the Next button drives paging and, once the pager
 * cannot move further, hands over to OnboardingController.closeOnboarding. Each page selection
 * logs that slide's Firebase event and sets a native ad key for the first three positions. Back
 * press calls exitApp instead of stepping back through the slides.
 */
package com.brinotix.translator.activity.onboarding.common

import android.os.Bundle

import androidx.activity.addCallback
import androidx.viewpager2.widget.ViewPager2

import com.brinotix.translator.activity.BaseActivity
import com.brinotix.translator.activity.onboarding.OnboardingController
import com.brinotix.translator.activity.onboarding.common.adapters.OnboardingAdapter
import com.brinotix.translator.databinding.ActivityOnBoardingBinding
import com.brinotix.translator.utils.ext.canMoveNext
import com.brinotix.translator.utils.ext.disableSwipe
import com.brinotix.translator.utils.ext.exitApp
import com.brinotix.translator.utils.ext.nextPage
import com.brinotix.translator.utils.ext.setOnClickListenerWithProtect
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

class OnBoardingActivity : BaseActivity() {

    private lateinit var binding: ActivityOnBoardingBinding

    /**
     * The adapter and the page callback share this list, so a pager position indexes straight into
     * it.
     */
    private val slides = OnboardingSlide.getSlides()

    private val onboardingAdapter by lazy { OnboardingAdapter(slides) }

    /**
     * Process-wide flag that anything can read but only this class can set; it becomes true on
     * every onCreate and is never reset here.
     */
    companion object {
        var onboardingWasShowed = false
            private set
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onboardingWasShowed = true
        initAdapter()
        setupListeners()
    }

    private fun setupListeners() {
        binding.btnNext.setOnClickListenerWithProtect {
            if (binding.vpSlides.canMoveNext()) {
                binding.vpSlides.nextPage()
            } else {
                OnboardingController.closeOnboarding(this)
            }
        }
        onBackPressedDispatcher.addCallback(this) {
            exitApp()
        }
    }

    private fun sendScreenPositionEvent(position: Int) {
        // The position comes from the pager, whose adapter holds this same slides list, so the
        // index stays in range.
        val key = slides[position].event
        sendFirebaseEvent(key)
    }

    private fun initAdapter() {
        binding.vpSlides.disableSwipe()
        binding.vpSlides.adapter = onboardingAdapter
        binding.vpSlides.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    sendScreenPositionEvent(position)
                    showNativeAdBySlide(position)
                }
            })
        binding.dotsIndicator.attachTo(binding.vpSlides)
    }

    // Each of the first three slides has its own native ad placement
    private fun showNativeAdBySlide(position: Int) {
        val key = when (position) {
            0 -> "Translator1_nativeonboarding_1687868103038"
            1 -> "Translator1_nativeonb2_1706514998086"
            2 -> "Translator1_nativeonb3_1706515081620"
            else -> return
        }
        // Positions past 2 return early above, so the holder then keeps whatever key it was given
        // last.
        binding.nativeHolder.setKey(key) {}
    }

}
