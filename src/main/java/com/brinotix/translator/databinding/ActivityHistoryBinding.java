/*
 * Collects the six views of the history screen into final fields. Inflating builds the layout and
 * passes its root to bind. bind looks each id up in a fixed order and returns a binding only when
 * all six are present; otherwise it throws for the first absent one.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brinotix.translator.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of layout/activity_history.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class ActivityHistoryBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView toolbar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final RecyclerView rvHistorylist;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull ComposeView toolbar, @NonNull ImageView imgBack, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull TextView txtEmpty, @NonNull RecyclerView rvHistorylist) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imgBack = imgBack;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.txtEmpty = txtEmpty;
    this.rvHistorylist = rvHistorylist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent serves only to build LayoutParams; the addView below
    // does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup breaks out of this block with id left on that view, skipping the
    // remaining lookups and the return.
    missingId: {
      id = R.id.toolbar;
      ComposeView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.rv_historylist;
      RecyclerView rvHistorylist = ViewBindings.findChildViewById(rootView, id);
      if (rvHistorylist == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root element type throws ClassCastException.
      return new ActivityHistoryBinding((LinearLayout) rootView, toolbar, imgBack, tabLayout, viewPager, txtEmpty, rvHistorylist);
    }
    // Turns the numeric id into its package:type/name form, so a missing tabLayout gives a name
    // ending in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
