/*
 * Collects the four views of the layout, a ViewPager2, a DotsIndicator, a TextView and a
 * NativeAdUnitView, into final fields. Both inflate methods reach bind. bind looks each id up in
 * order and returns a binding only when all four exist; otherwise it throws for the first missing
 * one.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brinotix.translator.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnitView;

/**
 * View binding of layout/activity_on_boarding.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class ActivityOnBoardingBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 vpSlides;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final NativeAdUnitView nativeHolder;

  /**
   * Private; instances come only from bind after every lookup succeeded.
   */
  private ActivityOnBoardingBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 vpSlides, @NonNull DotsIndicator dotsIndicator, @NonNull TextView btnNext, @NonNull NativeAdUnitView nativeHolder) {
    this.rootView = rootView;
    this.vpSlides = vpSlides;
    this.dotsIndicator = dotsIndicator;
    this.btnNext = btnNext;
    this.nativeHolder = nativeHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root element's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides LayoutParams; addView attaches when asked and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup breaks out with id on that view; the later lookups and the return are
    // skipped.
    missingId: {
      id = R.id.vp_slides;
      ViewPager2 vpSlides = ViewBindings.findChildViewById(rootView, id);
      if (vpSlides == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.native_holder;
      NativeAdUnitView nativeHolder = ViewBindings.findChildViewById(rootView, id);
      if (nativeHolder == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout.
      return new ActivityOnBoardingBinding((LinearLayout) rootView, vpSlides, dotsIndicator, btnNext, nativeHolder);
    }
    // A missing native_holder, for example, is reported with a name ending in id/native_holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
