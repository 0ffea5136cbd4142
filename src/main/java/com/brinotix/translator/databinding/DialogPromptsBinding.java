/*
 * Binds the dialog_prompts layout: a title text, a cancel image and a RecyclerView. Callers either
 * call inflate, which creates the tree from R.layout.dialog_prompts and binds it, or call bind on
 * a tree they already have. bind checks the three ids in a fixed order and either returns a fully
 * populated instance or throws, so no partly bound state exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

/**
 * View binding of layout/dialog_prompts.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class DialogPromptsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView btnCancel;

  /**
   * bind only finds this view; it sets no adapter and no layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerPrompts;

  private DialogPromptsBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView btnCancel, @NonNull RecyclerView recyclerPrompts) {
    this.rootView = rootView;
    this.title = title;
    this.btnCancel = btnCancel;
    this.recyclerPrompts = recyclerPrompts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off in this call and is done by hand afterwards. Calling inflate with
    // attaching on would return the parent, so this way the binding always gets the layout's own
    // root.
    View root = inflater.inflate(R.layout.dialog_prompts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromptsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.recycler_prompts;
      RecyclerView recyclerPrompts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPrompts == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new DialogPromptsBinding((LinearLayout) rootView, title, btnCancel, recyclerPrompts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
