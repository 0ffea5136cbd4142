/*
 * Wraps the dialog_overlay_perm layout and exposes its two text views as fields. inflate builds
 * the tree from R.layout.dialog_overlay_perm and passes the root to bind. bind looks up
 * prem_cancel and then perm_submit, and builds the object only when both exist. The root must be a
 * LinearLayout, because bind casts it.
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

import com.brinotix.translator.R;

/**
 * View binding of layout/dialog_overlay_perm.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class DialogOverlayPermBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView premCancel;

  @NonNull
  public final TextView permSubmit;

  private DialogOverlayPermBinding(@NonNull LinearLayout rootView, @NonNull TextView premCancel, @NonNull TextView permSubmit) {
    this.rootView = rootView;
    this.premCancel = premCancel;
    this.permSubmit = permSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPermBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_overlay_perm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPermBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of this block, so
    // id is left on the view that failed. If prem_cancel is found but perm_submit is not, the
    // message names perm_submit's resource, in the package:id/perm_submit form that
    // getResourceName returns.
    missingId: {
      id = R.id.prem_cancel;
      TextView premCancel = ViewBindings.findChildViewById(rootView, id);
      if (premCancel == null) {
        break missingId;
      }

      id = R.id.perm_submit;
      TextView permSubmit = ViewBindings.findChildViewById(rootView, id);
      if (permSubmit == null) {
        break missingId;
      }

      return new DialogOverlayPermBinding((LinearLayout) rootView, premCancel, permSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
