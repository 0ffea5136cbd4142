/*
 * Binds lang_item, a ConstraintLayout row with a status image, a download ProgressBar and a
 * language name text. bind resolves those three children by ID. menuItemCardView is not looked up:
 * it is the root itself, so that field and getRoot return the same object.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

public final class LangItemBinding implements ViewBinding {
    public final ImageView imgLanguageStatus;
    /**
     * Same object as rootView; bind casts the root into this field instead of searching for a
     * child.
     */
    public final ConstraintLayout menuItemCardView;
    public final ProgressBar progressDownload;
    private final ConstraintLayout rootView;
    public final TextView tvLanguageName;

    private LangItemBinding(ConstraintLayout rootView, ImageView imgLanguageStatus, ConstraintLayout menuItemCardView, ProgressBar progressDownload, TextView tvLanguageName) {
        this.rootView = rootView;
        this.imgLanguageStatus = imgLanguageStatus;
        this.menuItemCardView = menuItemCardView;
        this.progressDownload = progressDownload;
        this.tvLanguageName = tvLanguageName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LangItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the row root, not the parent, because attaching is done separately; parent must be
     * non-null when attachToParent is true.
     */
    public static LangItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lang_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LangItemBinding bind(View rootView) {
        int id = R.id.img_language_status;
        ImageView imgLanguageStatus = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_language_status);
        if (imgLanguageStatus != null) {
            // The root is cast directly instead of looked up, so this step can fail only with
            // ClassCastException, and id is not changed for it.
            ConstraintLayout menuItemCardView = (ConstraintLayout) rootView;
            id = R.id.progress_download;
            ProgressBar progressDownload = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_download);
            if (progressDownload != null) {
                id = R.id.tv_language_name;
                TextView tvLanguageName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_language_name);
                if (tvLanguageName != null) {
                    // The same ConstraintLayout is passed twice, once as rootView and once as
                    // menuItemCardView.
                    return new LangItemBinding(menuItemCardView, imgLanguageStatus, menuItemCardView, progressDownload, tvLanguageName);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
