/*
 * Binds the fragment_in_app_paywall layout, exposing nine child views and its root
 * ConstraintLayout as final, typed fields. inflate creates the tree and optionally adds it to a
 * parent, then bind resolves each id in a fixed order and calls the private constructor only when
 * all are present. The binding keeps no other state, and a missing view stops construction with a
 * NullPointerException that names the id.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

public final class FragmentInAppPaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClosePrem;

  @NonNull
  public final ImageView imgContent;

  /**
   * Typed as ScrollView, so the view with id scroll_view_content must be a ScrollView or bind
   * throws ClassCastException on assignment.
   */
  @NonNull
  public final ScrollView scrollViewContent;

  @NonNull
  public final TextView tv3DayTrial;

  @NonNull
  public final TextView tvSubscribeDescription;

  @NonNull
  public final TextView tvSubscribeForMonth;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTryItForFree;

  /**
   * Private; bind is the only caller and has already checked every view.
   */
  private FragmentInAppPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClosePrem, @NonNull ImageView imgContent,
      @NonNull ScrollView scrollViewContent, @NonNull TextView tv3DayTrial,
      @NonNull TextView tvSubscribeDescription, @NonNull TextView tvSubscribeForMonth,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvTryItForFree) {
    this.rootView = rootView;
    this.imgClosePrem = imgClosePrem;
    this.imgContent = imgContent;
    this.scrollViewContent = scrollViewContent;
    this.tv3DayTrial = tv3DayTrial;
    this.tvSubscribeDescription = tvSubscribeDescription;
    this.tvSubscribeForMonth = tvSubscribeForMonth;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTryItForFree = tvTryItForFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent, so the root is neither attached nor given
   * container layout params.
   */
  @NonNull
  public static FragmentInAppPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it without a
   * check.
   */
  @NonNull
  public static FragmentInAppPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_in_app_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks only beneath rootView, which must be a ConstraintLayout; the cast runs after the
   * children are found.
   */
  @NonNull
  public static FragmentInAppPaywallBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // The id held at a break is the first missing one in this order: if tv_title and tv_subtitle
    // are both absent, tv_subtitle is reported, since it is checked first.
    missingId: {
      id = R.id.img_close_prem;
      ImageView imgClosePrem = ViewBindings.findChildViewById(rootView, id);
      if (imgClosePrem == null) {
        break missingId;
      }

      id = R.id.img_content;
      ImageView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.scroll_view_content;
      ScrollView scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.tv_3_day_trial;
      TextView tv3DayTrial = ViewBindings.findChildViewById(rootView, id);
      if (tv3DayTrial == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_description;
      TextView tvSubscribeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeDescription == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_for_month;
      TextView tvSubscribeForMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeForMonth == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_try_it_for_free;
      TextView tvTryItForFree = ViewBindings.findChildViewById(rootView, id);
      if (tvTryItForFree == null) {
        break missingId;
      }

      return new FragmentInAppPaywallBinding((ConstraintLayout) rootView, imgClosePrem, imgContent,
          scrollViewContent, tv3DayTrial, tvSubscribeDescription, tvSubscribeForMonth, tvSubtitle,
          tvTitle, tvTryItForFree);
    }
    // Turns the integer id into its package:type/entry name, for example one ending in
    // id/tv_title, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
