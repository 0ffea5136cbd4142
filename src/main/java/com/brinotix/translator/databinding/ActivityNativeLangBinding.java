/*
 * Collects eight views, among them a SearchView and two RecyclerViews, into final fields.
 * Inflating builds the layout and gives its root to bind. bind checks each id in order and returns
 * a binding only when all eight are present; otherwise it throws for the first missing one.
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
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

/**
 * View binding of layout/activity_native_lang.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class ActivityNativeLangBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout firstLangBack;

  @NonNull
  public final TextView firstLang;

  @NonNull
  public final LinearLayout secondLangBack;

  @NonNull
  public final TextView secondLang;

  @NonNull
  public final SearchView search;

  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final RecyclerView rv;

  /**
   * Private, so every instance comes from bind after all eight lookups succeeded.
   */
  private ActivityNativeLangBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack, @NonNull LinearLayout firstLangBack, @NonNull TextView firstLang, @NonNull LinearLayout secondLangBack, @NonNull TextView secondLang, @NonNull SearchView search, @NonNull RecyclerView historyRv, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.firstLangBack = firstLangBack;
    this.firstLang = firstLang;
    this.secondLangBack = secondLangBack;
    this.secondLang = secondLang;
    this.search = search;
    this.historyRv = historyRv;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNativeLangBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root element's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNativeLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies LayoutParams; attaching is done by
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_native_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after addView, the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNativeLangBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out with id left on that view, skipping the later lookups and the
    // return below.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.first_lang_back;
      LinearLayout firstLangBack = ViewBindings.findChildViewById(rootView, id);
      if (firstLangBack == null) {
        break missingId;
      }

      id = R.id.first_lang;
      TextView firstLang = ViewBindings.findChildViewById(rootView, id);
      if (firstLang == null) {
        break missingId;
      }

      id = R.id.second_lang_back;
      LinearLayout secondLangBack = ViewBindings.findChildViewById(rootView, id);
      if (secondLangBack == null) {
        break missingId;
      }

      id = R.id.second_lang;
      TextView secondLang = ViewBindings.findChildViewById(rootView, id);
      if (secondLang == null) {
        break missingId;
      }

      id = R.id.search;
      // The found view must be the androidx.appcompat SearchView; a view of another type under
      // this id throws ClassCastException on assignment.
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.history_rv;
      RecyclerView historyRv = ViewBindings.findChildViewById(rootView, id);
      if (historyRv == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout.
      return new ActivityNativeLangBinding((LinearLayout) rootView, imgBack, firstLangBack, firstLang, secondLangBack, secondLang, search, historyRv, rv);
    }
    // getResourceName yields package:type/name, so a missing history_rv shows a name ending in
    // id/history_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
