/*
 * Holds the two child views of a text item, a TextView and an ImageView, under a FrameLayout root.
 * bind finds both ids in order and returns a binding only when both exist; otherwise it throws for
 * the first missing one.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

/**
 * View binding of layout/data_text_item.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class DataTextItemBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView historyTranslatedText;

  @NonNull
  public final ImageView btnDelete;

  private DataTextItemBinding(@NonNull FrameLayout rootView, @NonNull TextView historyTranslatedText, @NonNull ImageView btnDelete) {
    this.rootView = rootView;
    this.historyTranslatedText = historyTranslatedText;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root element's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams; addView attaches when asked and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.data_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataTextItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out with id on that view; btn_delete is not checked if the first lookup
    // fails.
    missingId: {
      id = R.id.history_translated_text;
      TextView historyTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (historyTranslatedText == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The cast requires the root element to be a FrameLayout.
      return new DataTextItemBinding((FrameLayout) rootView, historyTranslatedText, btnDelete);
    }
    // A missing btn_delete gives a name ending in id/btn_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
