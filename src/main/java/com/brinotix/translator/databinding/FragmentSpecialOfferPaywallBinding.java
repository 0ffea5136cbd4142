/*
 * Binds the fragment_special_offer_paywall layout: a close image, a description text, three text
 * views bound as txt_hours, txt_minutes and txt_seconds, and a text view bound as btn_continue.
 * inflate builds the tree and binds it. bind fetches the six views in order and returns an
 * instance only when all of them exist, so callers can use every field without null checks.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

/**
 * View binding of layout/fragment_special_offer_paywall.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class FragmentSpecialOfferPaywallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView textDesc1;

  /**
   * The three time text views are independent fields and nothing here ties their contents
   * together, so any code filling them must update each one.
   */
  @NonNull
  public final TextView txtHours;

  @NonNull
  public final TextView txtMinutes;

  @NonNull
  public final TextView txtSeconds;

  @NonNull
  public final TextView btnContinue;

  /**
   * Private, so every instance comes from bind, with all six views found.
   */
  private FragmentSpecialOfferPaywallBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView textDesc1, @NonNull TextView txtHours, @NonNull TextView txtMinutes, @NonNull TextView txtSeconds, @NonNull TextView btnContinue) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.textDesc1 = textDesc1;
    this.txtHours = txtHours;
    this.txtMinutes = txtMinutes;
    this.txtSeconds = txtSeconds;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialOfferPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialOfferPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the layout root; the addView below
    // attaches only on request, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_special_offer_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialOfferPaywallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order btn_close, text_desc_1, txt_hours, txt_minutes, txt_seconds,
    // btn_continue. For example, if txt_minutes is absent, the error names txt_minutes and the
    // last two ids are never searched.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.text_desc_1;
      TextView textDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (textDesc1 == null) {
        break missingId;
      }

      id = R.id.txt_hours;
      TextView txtHours = ViewBindings.findChildViewById(rootView, id);
      if (txtHours == null) {
        break missingId;
      }

      id = R.id.txt_minutes;
      TextView txtMinutes = ViewBindings.findChildViewById(rootView, id);
      if (txtMinutes == null) {
        break missingId;
      }

      id = R.id.txt_seconds;
      TextView txtSeconds = ViewBindings.findChildViewById(rootView, id);
      if (txtSeconds == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout's root type; a root of another class throws
      // ClassCastException.
      return new FragmentSpecialOfferPaywallBinding((LinearLayout) rootView, btnClose, textDesc1, txtHours, txtMinutes, txtSeconds, btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
