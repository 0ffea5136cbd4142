/*
 * Binds the dialog_rate_us layout: a close image, five star images, like and dislike images and
 * two text views. inflate creates the tree and binds it. bind fetches ten views in a fixed order,
 * and any one that is absent stops it with an exception. Only after all ten are found does bind
 * construct the instance, so callers never see a partly filled binding.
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
 * View binding of layout/dialog_rate_us.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class DialogRateUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogClose;

  /**
   * star1 to star5 are bound one by one from the ids star1 through star5; no array or list holds
   * them, so code that walks them must name each field.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final ImageView btnDislike;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final TextView rateCancel;

  @NonNull
  public final TextView rateContact;

  /**
   * Assigns every field exactly once; the constructor is private, so only bind calls it, after its
   * null checks.
   */
  private DialogRateUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogClose, @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5, @NonNull ImageView btnDislike, @NonNull ImageView btnLike, @NonNull TextView rateCancel, @NonNull TextView rateContact) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
    this.rateCancel = rateCancel;
    this.rateContact = rateContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params and never attaches. The explicit addView
    // below does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in declaration order: dialog_close, star1 to star5, btn_dislike, btn_like,
    // rate_cancel, rate_contact. The first null stops the search, so if star3 and rate_contact are
    // both absent, only star3 is named in the error and the later ids are never searched.
    missingId: {
      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.btn_dislike;
      ImageView btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.rate_cancel;
      TextView rateCancel = ViewBindings.findChildViewById(rootView, id);
      if (rateCancel == null) {
        break missingId;
      }

      id = R.id.rate_contact;
      TextView rateContact = ViewBindings.findChildViewById(rootView, id);
      if (rateContact == null) {
        break missingId;
      }

      return new DialogRateUsBinding((LinearLayout) rootView, dialogClose, star1, star2, star3, star4, star5, btnDislike, btnLike, rateCancel, rateContact);
    }
    // getResourceName turns the stored int id into its resource name for the message; the thrown
    // type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
