/*
 * Shows a fixed list of onboarding slides in a RecyclerView. Each row is inflated once into a
 * holder, and binding hands the slide at that position to the holder. The item count is read
 * straight from the list, so any change to it needs a matching notify call.
 */
package com.brinotix.translator.activity.onboarding.common.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brinotix.translator.activity.onboarding.common.OnboardingSlide
import com.brinotix.translator.activity.onboarding.common.adapters.holders.OnboardingSlideViewHolder
import com.brinotix.translator.databinding.ItemOnboardingSlideBinding

internal class OnboardingAdapter(
    private val slides: List<OnboardingSlide>
) : RecyclerView.Adapter<OnboardingSlideViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingSlideViewHolder {
        // attachToParent must be false because RecyclerView attaches row views itself. Attaching
        // here would add the view twice.
        val binding = ItemOnboardingSlideBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false
        )

        return OnboardingSlideViewHolder(binding = binding)
    }

    override fun onBindViewHolder(holder: OnboardingSlideViewHolder, position: Int) {
        val slide = slides[position]

        holder.bind(slide)
    }

    override fun getItemCount(): Int = slides.size
}
