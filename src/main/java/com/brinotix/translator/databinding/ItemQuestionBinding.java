/*
 * Binds item_question, a LinearLayout row holding a user image and a response text. inflate
 * creates the tree, bind resolves both children by ID, and the instance exposes them as non-null
 * fields alongside the root returned by getRoot.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

public final class ItemQuestionBinding implements ViewBinding {
    public final ImageView imgUser;
    private final LinearLayout rootView;
    public final TextView response;

    private ItemQuestionBinding(LinearLayout rootView, ImageView imgUser, TextView response) {
        this.rootView = rootView;
        this.imgUser = imgUser;
        this.response = response;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false makes the returned view the row itself rather than the
     * parent. The row is added afterwards only when attachToParent is true, which needs a non-null
     * parent.
     */
    public static ItemQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * img_user is checked before response. If both are missing, only img_user is named in the
     * exception, because id is never advanced past the first failed lookup.
     */
    public static ItemQuestionBinding bind(View rootView) {
        int id = R.id.img_user;
        ImageView imgUser = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_user);
        if (imgUser != null) {
            id = R.id.response;
            TextView response = (TextView) ViewBindings.findChildViewById(rootView, R.id.response);
            if (response != null) {
                return new ItemQuestionBinding((LinearLayout) rootView, imgUser, response);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
