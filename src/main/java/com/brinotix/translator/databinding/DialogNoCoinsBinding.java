/*
 * Holds the views of the dialog_no_coins layout so callers reach them through fields instead of
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds btn_back and then btn_purchase, and calls the private constructor only when both exist, so
 * every instance carries both views and the root. A tree that lacks either id makes bind throw an
 * exception naming the first id that was missing.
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
 * View binding of layout/dialog_no_coins.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class DialogNoCoinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnPurchase;

  /**
   * Private, so bind is the only way to build an instance, which keeps the non-null fields true.
   */
  private DialogNoCoinsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull TextView btnPurchase) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPurchase = btnPurchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attaching is left to
    // the next step, so passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_no_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoCoinsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_purchase;
      TextView btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      return new DialogNoCoinsBinding((LinearLayout) rootView, btnBack, btnPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
