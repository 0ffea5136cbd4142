/*
 * Binds native_ad_onboarding, whose root is a NativeAdView from the Google Mobile Ads SDK
 * containing a ConstraintLayout, card, image, media and text views. inflate builds the tree and
 * hands the root to bind. bind resolves nine children by ID in a fixed order and builds the
 * instance only when none is missing. Unlike native_ad_big, rootAdView is not a child here: it is
 * the root itself, so rootAdView and getRoot return the same NativeAdView.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdOnboardingBinding implements ViewBinding {
    public final ConstraintLayout adRootView;
    /**
     * Plain View, since bind stores whatever view has the button_ad ID without a cast.
     */
    public final View buttonAd;
    public final TextView buttonText;
    public final CardView cardView;
    public final ImageView imageApp;
    public final MediaView mediaContent;
    /**
     * Same object as rootView, filled by casting the root in bind rather than by a child lookup.
     */
    public final NativeAdView rootAdView;
    private final NativeAdView rootView;
    public final TextView textDescription;
    public final TextView textHeader;
    public final TextView textView11;

    private NativeAdOnboardingBinding(NativeAdView rootView, ConstraintLayout adRootView, View buttonAd, TextView buttonText, CardView cardView, ImageView imageApp, MediaView mediaContent, NativeAdView rootAdView, TextView textDescription, TextView textHeader, TextView textView11) {
        this.rootView = rootView;
        this.adRootView = adRootView;
        this.buttonAd = buttonAd;
        this.buttonText = buttonText;
        this.cardView = cardView;
        this.imageApp = imageApp;
        this.mediaContent = mediaContent;
        this.rootAdView = rootAdView;
        this.textDescription = textDescription;
        this.textHeader = textHeader;
        this.textView11 = textView11;
    }

    @Override // androidx.viewbinding.ViewBinding
    public NativeAdView getRoot() {
        return this.rootView;
    }

    public static NativeAdOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the NativeAdView root itself, because inflation never attaches. addView runs only
     * when attachToParent is true, and then it needs a non-null parent.
     */
    public static NativeAdOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.native_ad_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first moves id to the ID being searched, and a null result drops straight to the
     * exception. Example: if media_content is missing, id is R.id.media_content, rootAdView is
     * never assigned, and the message names media_content.
     */
    public static NativeAdOnboardingBinding bind(View rootView) {
        int id = R.id.ad_root_view;
        ConstraintLayout adRootView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ad_root_view);
        if (adRootView != null) {
            id = R.id.button_ad;
            View buttonAd = ViewBindings.findChildViewById(rootView, R.id.button_ad);
            if (buttonAd != null) {
                id = R.id.button_text;
                TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, R.id.button_text);
                if (buttonText != null) {
                    id = R.id.cardView;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardView);
                    if (cardView != null) {
                        id = R.id.image_app;
                        ImageView imageApp = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_app);
                        if (imageApp != null) {
                            id = R.id.media_content;
                            MediaView mediaContent = (MediaView) ViewBindings.findChildViewById(rootView, R.id.media_content);
                            if (mediaContent != null) {
                                // Taken from the root by cast; a root that is not a NativeAdView
                                // throws ClassCastException here rather than the missing-view
                                // exception.
                                NativeAdView rootAdView = (NativeAdView) rootView;
                                id = R.id.text_description;
                                TextView textDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_description);
                                if (textDescription != null) {
                                    id = R.id.text_header;
                                    TextView textHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_header);
                                    if (textHeader != null) {
                                        id = R.id.textView11;
                                        TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView11);
                                        if (textView11 != null) {
                                            // The root is passed twice, as rootView and as
                                            // rootAdView.
                                            return new NativeAdOnboardingBinding((NativeAdView) rootView, adRootView, buttonAd, buttonText, cardView, imageApp, mediaContent, rootAdView, textDescription, textHeader, textView11);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the last attempted ID to package:id/entry text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
