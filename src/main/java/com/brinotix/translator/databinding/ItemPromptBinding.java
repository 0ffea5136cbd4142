/*
 * Binds item_prompt, whose whole layout is a single TextView: bind casts the inflated root to
 * TextView and getRoot hands it back, with no child lookups.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brinotix.translator.R;

public final class ItemPromptBinding implements ViewBinding {
    private final TextView rootView;

    private ItemPromptBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }

    public static ItemPromptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPromptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is the only view, so the sole check is for null; a root of any other type fails the
     * cast with ClassCastException.
     */
    public static ItemPromptBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemPromptBinding((TextView) rootView);
    }
}
