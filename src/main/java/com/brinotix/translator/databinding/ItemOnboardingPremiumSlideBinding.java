/*
 * Wraps the premium onboarding slide layout. The inflate overloads build the view tree from
 * R.layout.item_onboarding_premium_slide and hand its root to bind. bind looks up nine required
 * child views by ID and stores them in public final fields, so callers need no repeated lookups.
 * bind either returns a complete instance or throws, so every field is non-null once an instance
 * exists. getRoot returns the ConstraintLayout at the top of the tree, which the caller adds to a
 * container or displays.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

public final class ItemOnboardingPremiumSlideBinding implements ViewBinding {
    public final ImageView bgImage;
    public final ImageView btnClose;
    public final FrameLayout btnContinue;
    public final ImageView imageView6;
    public final ImageView imgForeground;
    /**
     * Top of the inflated tree, kept private and exposed only through getRoot, whose return type
     * narrows ViewBinding's View to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final TextView tvFeatures;
    public final TextView tvPriceDescription;
    public final TextView tvSubscriptionDescription;
    public final TextView tvTitle;

    /**
     * Private so that instances only come from bind, which has already checked that every argument
     * is non-null.
     */
    private ItemOnboardingPremiumSlideBinding(ConstraintLayout rootView, ImageView bgImage, ImageView btnClose, FrameLayout btnContinue, ImageView imageView6, ImageView imgForeground, TextView tvFeatures, TextView tvPriceDescription, TextView tvSubscriptionDescription, TextView tvTitle) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.btnClose = btnClose;
        this.btnContinue = btnContinue;
        this.imageView6 = imageView6;
        this.imgForeground = imgForeground;
        this.tvFeatures = tvFeatures;
        this.tvPriceDescription = tvPriceDescription;
        this.tvSubscriptionDescription = tvSubscriptionDescription;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Form with no parent: the layout is inflated detached, so the root gets no parent-derived
     * layout params and the caller must add getRoot() to a container itself.
     */
    public static ItemOnboardingPremiumSlideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and then adds the root by hand, because inflating with true
     * would return the parent rather than the slide root, and bind needs the slide root. The
     * parent is still passed so that its LayoutParams type is used for the root. When
     * attachToParent is true, parent must be non-null or addView throws.
     */
    public static ItemOnboardingPremiumSlideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_onboarding_premium_slide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in turn, nested so that the first null stops the chain. The
     * local id is updated before every lookup, so on failure it still holds the ID that was not
     * found. A root that is not a ConstraintLayout fails the cast with ClassCastException rather
     * than producing the message below.
     */
    public static ItemOnboardingPremiumSlideBinding bind(View rootView) {
        int id = R.id.bgImage;
        ImageView bgImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bgImage);
        if (bgImage != null) {
            id = R.id.btn_close;
            ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_close);
            if (btnClose != null) {
                id = R.id.btn_continue;
                FrameLayout btnContinue = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.btn_continue);
                if (btnContinue != null) {
                    id = R.id.imageView6;
                    ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView6);
                    if (imageView6 != null) {
                        id = R.id.img_foreground;
                        ImageView imgForeground = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_foreground);
                        if (imgForeground != null) {
                            id = R.id.tv_features;
                            TextView tvFeatures = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_features);
                            if (tvFeatures != null) {
                                id = R.id.tv_price_description;
                                TextView tvPriceDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_price_description);
                                if (tvPriceDescription != null) {
                                    id = R.id.tv_subscription_description;
                                    TextView tvSubscriptionDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_subscription_description);
                                    if (tvSubscriptionDescription != null) {
                                        id = R.id.tv_title;
                                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                        if (tvTitle != null) {
                                            return new ItemOnboardingPremiumSlideBinding((ConstraintLayout) rootView, bgImage, btnClose, btnContinue, imageView6, imgForeground, tvFeatures, tvPriceDescription, tvSubscriptionDescription, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if btn_continue is absent, id holds R.id.btn_continue and getResourceName
        // yields a name of the form package:id/btn_continue, so the exception names exactly the
        // view missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
