/*
 * Holds one onboarding slide row and caches the binding's image and text views so that bind does
 * no lookups. bind treats slide.image as a drawable resource id, and slide.title and
 * slide.description as string resource ids.
 */
package com.brinotix.translator.activity.onboarding.common.adapters.holders

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brinotix.translator.activity.onboarding.common.OnboardingSlide
import com.brinotix.translator.databinding.ItemOnboardingSlideBinding

internal class OnboardingSlideViewHolder(
    binding: ItemOnboardingSlideBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The inflated row's context is used only to turn the slide's string ids into text.
     */
    private val context: Context = binding.root.context
    private val imgSlide: ImageView = binding.imgSlide
    private val tvTitle: TextView = binding.tvTitle
    private val tvDescription: TextView = binding.tvDescription

    fun bind(slide: OnboardingSlide) {
        val image = slide.image
        val title = context.resources.getString(slide.title)
        val description = context.resources.getString(slide.description)

        imgSlide.setImageResource(image)
        tvTitle.text = title
        tvDescription.text = description
    }
}
