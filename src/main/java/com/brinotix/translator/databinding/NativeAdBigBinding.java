/*
 * Binds native_ad_big, a ConstraintLayout tree that holds a NativeAdView from the Google Mobile
 * Ads SDK along with text, image, media and card views. inflate creates the tree and passes the
 * root to bind. bind resolves ten children by ID in a fixed order and builds the instance only
 * when all are present. rootNative is not looked up but is the root itself, so rootNative and
 * getRoot refer to the same ConstraintLayout, while rootAdView is a separate descendant.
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

public final class NativeAdBigBinding implements ViewBinding {
    public final ConstraintLayout adRootView;
    /**
     * Typed as plain View because its lookup has no cast, so any view class with the button_ad ID
     * is accepted.
     */
    public final View buttonAd;
    public final TextView buttonText;
    public final CardView cardView;
    public final ImageView imageApp;
    /**
     * Mobile Ads SDK view class; the cast in bind fails with ClassCastException if the view with
     * the media_content ID has a different type.
     */
    public final MediaView mediaContent;
    public final NativeAdView rootAdView;
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView, set from the root in bind.
     */
    public final ConstraintLayout rootNative;
    public final TextView textDescription;
    public final TextView textHeader;
    public final TextView textView11;

    private NativeAdBigBinding(ConstraintLayout rootView, ConstraintLayout adRootView, View buttonAd, TextView buttonText, CardView cardView, ImageView imageApp, MediaView mediaContent, NativeAdView rootAdView, ConstraintLayout rootNative, TextView textDescription, TextView textHeader, TextView textView11) {
        this.rootView = rootView;
        this.adRootView = adRootView;
        this.buttonAd = buttonAd;
        this.buttonText = buttonText;
        this.cardView = cardView;
        this.imageApp = imageApp;
        this.mediaContent = mediaContent;
        this.rootAdView = rootAdView;
        this.rootNative = rootNative;
        this.textDescription = textDescription;
        this.textHeader = textHeader;
        this.textView11 = textView11;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static NativeAdBigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and then attaches on request, so bind always gets the ad layout's root;
     * parent must be non-null when attachToParent is true.
     */
    public static NativeAdBigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.native_ad_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ten lookups run in the order ad_root_view, button_ad, button_text, cardView, image_app,
     * media_content, root_ad_view, text_description, text_header, textView11, and each one updates
     * id first. Example: with every view present except text_header, the chain reaches
     * text_header, finds null, and the exception names text_header without ever searching for
     * textView11.
     */
    public static NativeAdBigBinding bind(View rootView) {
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
                                id = R.id.root_ad_view;
                                NativeAdView rootAdView = (NativeAdView) ViewBindings.findChildViewById(rootView, R.id.root_ad_view);
                                if (rootAdView != null) {
                                    // Cast from the root instead of looked up, between
                                    // root_ad_view and text_description. It changes no id, so it
                                    // can never be the view named on failure.
                                    ConstraintLayout rootNative = (ConstraintLayout) rootView;
                                    id = R.id.text_description;
                                    TextView textDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_description);
                                    if (textDescription != null) {
                                        id = R.id.text_header;
                                        TextView textHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_header);
                                        if (textHeader != null) {
                                            id = R.id.textView11;
                                            TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView11);
                                            if (textView11 != null) {
                                                // rootNative is passed both as the root and as the
                                                // rootNative field.
                                                return new NativeAdBigBinding(rootNative, adRootView, buttonAd, buttonText, cardView, imageApp, mediaContent, rootAdView, rootNative, textDescription, textHeader, textView11);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the first ID that was not found, in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
