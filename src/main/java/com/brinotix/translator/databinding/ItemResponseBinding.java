/*
 * Binds item_response, a FrameLayout holding a response TextView, an image named img_user and
 * three ImageViews named btn_copy, btn_share and btn_voice. inflate produces the tree and defers
 * to bind, which resolves all five children by ID. bind builds the instance only when none is
 * missing, so callers can use the public fields without null checks.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

public final class ItemResponseBinding implements ViewBinding {
    public final ImageView btnCopy;
    public final ImageView btnShare;
    public final ImageView btnVoice;
    public final ImageView imgUser;
    private final FrameLayout rootView;
    public final TextView response;

    private ItemResponseBinding(FrameLayout rootView, ImageView btnCopy, ImageView btnShare, ImageView btnVoice, ImageView imgUser, TextView response) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnShare = btnShare;
        this.btnVoice = btnVoice;
        this.imgUser = imgUser;
        this.response = response;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemResponseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Same attach pattern as the other bindings here: the layout is inflated without attaching so
     * the returned view is the FrameLayout root, then addView runs only on request.
     */
    public static ItemResponseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_response, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Five lookups run in the fixed order btn_copy, btn_share, btn_voice, img_user, response.
     * Because the ifs are nested, a missing btn_share leaves btn_voice and the later IDs
     * unsearched, and the thrown message names btn_share.
     */
    public static ItemResponseBinding bind(View rootView) {
        int id = R.id.btn_copy;
        ImageView btnCopy = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_copy);
        if (btnCopy != null) {
            id = R.id.btn_share;
            ImageView btnShare = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_share);
            if (btnShare != null) {
                id = R.id.btn_voice;
                ImageView btnVoice = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_voice);
                if (btnVoice != null) {
                    id = R.id.img_user;
                    ImageView imgUser = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_user);
                    if (imgUser != null) {
                        id = R.id.response;
                        TextView response = (TextView) ViewBindings.findChildViewById(rootView, R.id.response);
                        if (response != null) {
                            return new ItemResponseBinding((FrameLayout) rootView, btnCopy, btnShare, btnVoice, imgUser, response);
                        }
                    }
                }
            }
        }
        // getResourceName turns the int ID back into its package:id/entry name for the message. A
        // NullPointerException is thrown instead of returning a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
