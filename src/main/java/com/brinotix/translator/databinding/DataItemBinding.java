/*
 * Collects the views of one data item card into final fields: the card itself, three TextViews and
 * two ImageViews. bind takes the card straight from the root rather than by lookup. It then finds
 * the five child ids in order and returns a binding only when all exist; otherwise it throws for
 * the first missing one.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

/**
 * View binding of layout/data_item.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class DataItemBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final CardView menuItemCardView;

  @NonNull
  public final TextView itemInput;

  @NonNull
  public final TextView itemResult;

  @NonNull
  public final TextView historyTranslatedText;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView deleteIcon;

  private DataItemBinding(@NonNull CardView rootView, @NonNull CardView menuItemCardView, @NonNull TextView itemInput, @NonNull TextView itemResult, @NonNull TextView historyTranslatedText, @NonNull ImageView btnDelete, @NonNull ImageView deleteIcon) {
    this.rootView = rootView;
    this.menuItemCardView = menuItemCardView;
    this.itemInput = itemInput;
    this.itemResult = itemResult;
    this.historyTranslatedText = historyTranslatedText;
    this.btnDelete = btnDelete;
    this.deleteIcon = deleteIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root element's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams; addView attaches when asked and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The card is the root itself, so no lookup is made and it can never be missing. The cast
      // runs first, so a root that is not a CardView throws ClassCastException before any id is
      // checked.
      CardView menuItemCardView = (CardView) rootView;

      // From here on, each null lookup breaks out with id on that view, skipping the rest and the
      // return.
      id = R.id.item_input;
      TextView itemInput = ViewBindings.findChildViewById(rootView, id);
      if (itemInput == null) {
        break missingId;
      }

      id = R.id.item_result;
      TextView itemResult = ViewBindings.findChildViewById(rootView, id);
      if (itemResult == null) {
        break missingId;
      }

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

      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      return new DataItemBinding((CardView) rootView, menuItemCardView, itemInput, itemResult, historyTranslatedText, btnDelete, deleteIcon);
    }
    // A missing deleteIcon, for example, gives a name ending in id/deleteIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
