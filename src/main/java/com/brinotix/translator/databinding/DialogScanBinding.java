/*
 * Binds the dialog_scan layout, whose root is a FrameLayout holding an image and a second view
 * bound as line_anim. inflate builds the tree from R.layout.dialog_scan and passes it to bind.
 * bind finds image and then line_anim, and throws an exception naming the id of the first one that
 * is absent.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

/**
 * View binding of layout/dialog_scan.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class DialogScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Typed as plain View, so a view of any class that carries the line_anim id satisfies bind;
   * callers that need a subclass must cast it themselves.
   */
  @NonNull
  public final View lineAnim;

  private DialogScanBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull View lineAnim) {
    this.rootView = rootView;
    this.image = image;
    this.lineAnim = lineAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned root equal to the layout root, which bind
    // then casts to FrameLayout.
    View root = inflater.inflate(R.layout.dialog_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.line_anim;
      View lineAnim = ViewBindings.findChildViewById(rootView, id);
      if (lineAnim == null) {
        break missingId;
      }

      // The root's class is not checked before this cast; a root other than a FrameLayout fails
      // here with ClassCastException.
      return new DialogScanBinding((FrameLayout) rootView, image, lineAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
