/*
 * Binds native_ad, whose root is itself a NativeAdUnitView. bind casts the inflated root to that
 * class and stores it twice: as the private root returned by getRoot and as the public
 * nativeHolder field, so both name one object.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.brinotix.translator.R;
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnitView;

public final class NativeAdBinding implements ViewBinding {
    public final NativeAdUnitView nativeHolder;
    private final NativeAdUnitView rootView;

    private NativeAdBinding(NativeAdUnitView rootView, NativeAdUnitView nativeHolder) {
        this.rootView = rootView;
        this.nativeHolder = nativeHolder;
    }

    @Override // androidx.viewbinding.ViewBinding
    public NativeAdUnitView getRoot() {
        return this.rootView;
    }

    public static NativeAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.native_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No children are looked up, so the only failures are a null root, reported by name, or a root
     * of another class, which fails the cast with ClassCastException.
     */
    public static NativeAdBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        NativeAdUnitView nativeHolder = (NativeAdUnitView) rootView;
        return new NativeAdBinding((NativeAdUnitView) rootView, nativeHolder);
    }
}
