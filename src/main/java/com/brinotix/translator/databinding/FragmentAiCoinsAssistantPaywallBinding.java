/*
 * Wraps the fragment_ai_coins_assistant_paywall layout in an object holding ten typed child views
 * and the root ConstraintLayout. Either inflate overload produces the view tree and passes it to
 * bind, which resolves each id in a set order and builds the object only when all are found. The
 * fields are final and fixed at construction, so the binding needs no setup after it is returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

public final class FragmentAiCoinsAssistantPaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * The three coin fields are LinearLayouts, so the layout must declare btn_coins_one,
   * btn_coins_two and btn_coins_three on LinearLayout elements or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout btnCoinsOne;

  @NonNull
  public final LinearLayout btnCoinsThree;

  @NonNull
  public final LinearLayout btnCoinsTwo;

  @NonNull
  public final TextView btnPurchase;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView packOnePrice;

  @NonNull
  public final TextView packThreePrice;

  @NonNull
  public final TextView packTwoPrice;

  @NonNull
  public final TextView textView50;

  /**
   * Only bind reaches this constructor, so each argument has already been found and type-checked.
   */
  private FragmentAiCoinsAssistantPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull LinearLayout btnCoinsOne,
      @NonNull LinearLayout btnCoinsThree, @NonNull LinearLayout btnCoinsTwo,
      @NonNull TextView btnPurchase, @NonNull LinearLayout linearLayout5,
      @NonNull TextView packOnePrice, @NonNull TextView packThreePrice,
      @NonNull TextView packTwoPrice, @NonNull TextView textView50) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCoinsOne = btnCoinsOne;
    this.btnCoinsThree = btnCoinsThree;
    this.btnCoinsTwo = btnCoinsTwo;
    this.btnPurchase = btnPurchase;
    this.linearLayout5 = linearLayout5;
    this.packOnePrice = packOnePrice;
    this.packThreePrice = packThreePrice;
    this.packTwoPrice = packTwoPrice;
    this.textView50 = textView50;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, matching the cast bind applies to the
   * root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static FragmentAiCoinsAssistantPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiCoinsAssistantPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means root is the layout's own top view, never the parent.
    View root = inflater.inflate(R.layout.fragment_ai_coins_assistant_paywall, parent, false);
    // A true flag with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiCoinsAssistantPaywallBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // Lookup order sets which id is reported: with btn_coins_one present but btn_coins_three and
    // btn_coins_two both absent, the error names btn_coins_three, which is checked first.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_coins_one;
      LinearLayout btnCoinsOne = ViewBindings.findChildViewById(rootView, id);
      if (btnCoinsOne == null) {
        break missingId;
      }

      id = R.id.btn_coins_three;
      LinearLayout btnCoinsThree = ViewBindings.findChildViewById(rootView, id);
      if (btnCoinsThree == null) {
        break missingId;
      }

      id = R.id.btn_coins_two;
      LinearLayout btnCoinsTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnCoinsTwo == null) {
        break missingId;
      }

      id = R.id.btn_purchase;
      TextView btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.pack_one_price;
      TextView packOnePrice = ViewBindings.findChildViewById(rootView, id);
      if (packOnePrice == null) {
        break missingId;
      }

      id = R.id.pack_three_price;
      TextView packThreePrice = ViewBindings.findChildViewById(rootView, id);
      if (packThreePrice == null) {
        break missingId;
      }

      id = R.id.pack_two_price;
      TextView packTwoPrice = ViewBindings.findChildViewById(rootView, id);
      if (packTwoPrice == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      // The root cast happens only here, after every child is found.
      return new FragmentAiCoinsAssistantPaywallBinding((ConstraintLayout) rootView, btnClose,
          btnCoinsOne, btnCoinsThree, btnCoinsTwo, btnPurchase, linearLayout5, packOnePrice,
          packThreePrice, packTwoPrice, textView50);
    }
    // The full resource name, such as one ending in id/btn_purchase, is put into the exception
    // text so a failing layout can be traced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
