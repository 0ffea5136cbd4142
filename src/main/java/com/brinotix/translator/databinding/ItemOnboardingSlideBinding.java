/*
 * Binds the plain onboarding slide layout item_onboarding_slide. inflate builds the tree and
 * passes its root to bind, which finds the image and the two text views by ID and wraps them with
 * the ConstraintLayout root. Construction succeeds only when all three views exist, so the public
 * fields are non-null for callers.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

public final class ItemOnboardingSlideBinding implements ViewBinding {
    public final ImageView imgSlide;
    private final ConstraintLayout rootView;
    public final TextView tvDescription;
    public final TextView tvTitle;

    private ItemOnboardingSlideBinding(ConstraintLayout rootView, ImageView imgSlide, TextView tvDescription, TextView tvTitle) {
        this.rootView = rootView;
        this.imgSlide = imgSlide;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemOnboardingSlideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent without attaching, then added by hand only when asked,
     * so bind always receives the slide root itself; parent must be non-null if attachToParent is
     * true.
     */
    public static ItemOnboardingSlideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_onboarding_slide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order img_slide, tv_description, tv_title, and id trails the current
     * lookup. If tv_description is missing, the error reports tv_description and tv_title is never
     * searched.
     */
    public static ItemOnboardingSlideBinding bind(View rootView) {
        int id = R.id.img_slide;
        ImageView imgSlide = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_slide);
        if (imgSlide != null) {
            id = R.id.tv_description;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_description);
            if (tvDescription != null) {
                id = R.id.tv_title;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
                if (tvTitle != null) {
                    return new ItemOnboardingSlideBinding((ConstraintLayout) rootView, imgSlide, tvDescription, tvTitle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
