/*
 * Binds the fragment_menu layout: a ComposeView bound as toolbar, a ChipGroup, a RecyclerView and
 * a text view bound as btn_translate. inflate creates the tree and binds it. bind checks toolbar,
 * chip_group_filter, recycler_menu and btn_translate in that order, and builds the instance only
 * when all four are found.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;
import com.google.android.material.chip.ChipGroup;

/**
 * View binding of layout/fragment_menu.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ComposeView, so what it shows is whatever Compose content the caller sets on it; bind only
   * finds the view.
   */
  @NonNull
  public final ComposeView toolbar;

  @NonNull
  public final ChipGroup chipGroupFilter;

  @NonNull
  public final RecyclerView recyclerMenu;

  @NonNull
  public final TextView btnTranslate;

  /**
   * Private; bind is the only caller, and calls it only after all four views have been found.
   */
  private FragmentMenuBinding(@NonNull LinearLayout rootView, @NonNull ComposeView toolbar, @NonNull ChipGroup chipGroupFilter, @NonNull RecyclerView recyclerMenu, @NonNull TextView btnTranslate) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.chipGroupFilter = chipGroupFilter;
    this.recyclerMenu = recyclerMenu;
    this.btnTranslate = btnTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller adds the returned root wherever it
    // needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching waits for the explicit addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.toolbar;
      ComposeView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.chip_group_filter;
      ChipGroup chipGroupFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFilter == null) {
        break missingId;
      }

      id = R.id.recycler_menu;
      RecyclerView recyclerMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMenu == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      TextView btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      return new FragmentMenuBinding((LinearLayout) rootView, toolbar, chipGroupFilter, recyclerMenu, btnTranslate);
    }
    // Reached only through a break. id then holds the id whose lookup returned null, and
    // getResourceName converts it to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
