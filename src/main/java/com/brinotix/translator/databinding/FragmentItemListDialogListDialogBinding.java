/*
 * Binds the fragment_item_list_dialog_list_dialog layout: a search button image, a LinearLayout
 * bound as search_holder, a search EditText, a close image and a RecyclerView. inflate creates the
 * tree and binds it. bind finds the five views in order and throws on the first one missing, so
 * each returned instance has all five. search_holder is bound as its own field, separate from any
 * views it may contain.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

/**
 * View binding of layout/fragment_item_list_dialog_list_dialog.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class FragmentItemListDialogListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchButton;

  /**
   * Bound as a LinearLayout; if the view with id search_holder is of another class, the assignment
   * in bind fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout searchHolder;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final ImageView closeSearch;

  @NonNull
  public final RecyclerView list;

  /**
   * Only bind calls this, and only after it has checked each argument for null.
   */
  private FragmentItemListDialogListDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchButton, @NonNull LinearLayout searchHolder, @NonNull EditText searchText, @NonNull ImageView closeSearch, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.searchHolder = searchHolder;
    this.searchText = searchText;
    this.closeSearch = closeSearch;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemListDialogListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemListDialogListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the returned root is always the layout root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_item_list_dialog_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemListDialogListDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The search order is search_button, search_holder, search_text, close_search, list; the first
    // missing one is the one named in the thrown message.
    missingId: {
      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_holder;
      LinearLayout searchHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchHolder == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.close_search;
      ImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new FragmentItemListDialogListDialogBinding((LinearLayout) rootView, searchButton, searchHolder, searchText, closeSearch, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
