/*
 * Binds the fragment_ai_coins_translator_paywall layout, exposing seventeen child views and the
 * root ConstraintLayout as final, typed fields. inflate builds the tree from the layout resource
 * and, when asked, adds it to a parent; bind then looks up every id in turn and creates the object
 * through a private constructor only when none is missing. Callers get one object whose references
 * stay valid for the life of that view tree, and a missing view aborts with a NullPointerException
 * carrying the resource name.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

public final class FragmentAiCoinsTranslatorPaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBuy;

  /**
   * The three btnByuCoins fields are ConstraintLayouts rather than buttons, so their layout
   * elements must be that class for bind's typed lookup to succeed.
   */
  @NonNull
  public final ConstraintLayout btnByuCoins1;

  @NonNull
  public final ConstraintLayout btnByuCoins2;

  @NonNull
  public final ConstraintLayout btnByuCoins3;

  @NonNull
  public final ImageView btnClose;

  /**
   * A ConstraintLayout found beneath the root, not the root itself; the root is reached only
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final ImageView imageHeader;

  /**
   * imgCoin, textCoinsPrice and textCoinsValue each come in sets numbered 1 to 3, each member
   * found by its own id, so removing one numbered view from the layout fails bind even if the
   * others remain.
   */
  @NonNull
  public final ImageView imgCoin1;

  @NonNull
  public final ImageView imgCoin2;

  @NonNull
  public final ImageView imgCoin3;

  @NonNull
  public final TextView textCoinsPrice1;

  @NonNull
  public final TextView textCoinsPrice2;

  @NonNull
  public final TextView textCoinsPrice3;

  @NonNull
  public final TextView textCoinsValue1;

  @NonNull
  public final TextView textCoinsValue2;

  @NonNull
  public final TextView textCoinsValue3;

  @NonNull
  public final TextView textHeader;

  /**
   * Private, so no caller can build a binding around views that were never checked.
   */
  private FragmentAiCoinsTranslatorPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBuy, @NonNull ConstraintLayout btnByuCoins1,
      @NonNull ConstraintLayout btnByuCoins2, @NonNull ConstraintLayout btnByuCoins3,
      @NonNull ImageView btnClose, @NonNull ConstraintLayout dialogContainer,
      @NonNull ImageView imageHeader, @NonNull ImageView imgCoin1, @NonNull ImageView imgCoin2,
      @NonNull ImageView imgCoin3, @NonNull TextView textCoinsPrice1,
      @NonNull TextView textCoinsPrice2, @NonNull TextView textCoinsPrice3,
      @NonNull TextView textCoinsValue1, @NonNull TextView textCoinsValue2,
      @NonNull TextView textCoinsValue3, @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnByuCoins1 = btnByuCoins1;
    this.btnByuCoins2 = btnByuCoins2;
    this.btnByuCoins3 = btnByuCoins3;
    this.btnClose = btnClose;
    this.dialogContainer = dialogContainer;
    this.imageHeader = imageHeader;
    this.imgCoin1 = imgCoin1;
    this.imgCoin2 = imgCoin2;
    this.imgCoin3 = imgCoin3;
    this.textCoinsPrice1 = textCoinsPrice1;
    this.textCoinsPrice2 = textCoinsPrice2;
    this.textCoinsPrice3 = textCoinsPrice3;
    this.textCoinsValue1 = textCoinsValue1;
    this.textCoinsValue2 = textCoinsValue2;
    this.textCoinsValue3 = textCoinsValue3;
    this.textHeader = textHeader;
  }

  /**
   * Returns the same object bind cast to ConstraintLayout, so the narrower return type cannot fail
   * here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so nothing is added anywhere and no
   * container shapes the root's layout params.
   */
  @NonNull
  public static FragmentAiCoinsTranslatorPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentAiCoinsTranslatorPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; the parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_ai_coins_translator_paywall, parent, false);
    // Attaching after inflation keeps root as the view passed to bind either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search beneath rootView, and the root itself must be a ConstraintLayout, which is
   * cast only after all seventeen children are found.
   */
  @NonNull
  public static FragmentAiCoinsTranslatorPaywallBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // Because id is reassigned before each lookup, after a break it names the first failure in
    // this order; if btn_close and text_header are both missing, btn_close is reported, since
    // text_header is checked last.
    missingId: {
      id = R.id.btn_buy;
      AppCompatButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_byu_coins_1;
      ConstraintLayout btnByuCoins1 = ViewBindings.findChildViewById(rootView, id);
      if (btnByuCoins1 == null) {
        break missingId;
      }

      id = R.id.btn_byu_coins_2;
      ConstraintLayout btnByuCoins2 = ViewBindings.findChildViewById(rootView, id);
      if (btnByuCoins2 == null) {
        break missingId;
      }

      id = R.id.btn_byu_coins_3;
      ConstraintLayout btnByuCoins3 = ViewBindings.findChildViewById(rootView, id);
      if (btnByuCoins3 == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.img_coin_1;
      ImageView imgCoin1 = ViewBindings.findChildViewById(rootView, id);
      if (imgCoin1 == null) {
        break missingId;
      }

      id = R.id.img_coin_2;
      ImageView imgCoin2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCoin2 == null) {
        break missingId;
      }

      id = R.id.img_coin_3;
      ImageView imgCoin3 = ViewBindings.findChildViewById(rootView, id);
      if (imgCoin3 == null) {
        break missingId;
      }

      id = R.id.text_coins_price_1;
      TextView textCoinsPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (textCoinsPrice1 == null) {
        break missingId;
      }

      id = R.id.text_coins_price_2;
      TextView textCoinsPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (textCoinsPrice2 == null) {
        break missingId;
      }

      id = R.id.text_coins_price_3;
      TextView textCoinsPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (textCoinsPrice3 == null) {
        break missingId;
      }

      id = R.id.text_coins_value_1;
      TextView textCoinsValue1 = ViewBindings.findChildViewById(rootView, id);
      if (textCoinsValue1 == null) {
        break missingId;
      }

      id = R.id.text_coins_value_2;
      TextView textCoinsValue2 = ViewBindings.findChildViewById(rootView, id);
      if (textCoinsValue2 == null) {
        break missingId;
      }

      id = R.id.text_coins_value_3;
      TextView textCoinsValue3 = ViewBindings.findChildViewById(rootView, id);
      if (textCoinsValue3 == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so the constructor never receives a null
      // view.
      return new FragmentAiCoinsTranslatorPaywallBinding((ConstraintLayout) rootView, btnBuy,
          btnByuCoins1, btnByuCoins2, btnByuCoins3, btnClose, dialogContainer, imageHeader,
          imgCoin1, imgCoin2, imgCoin3, textCoinsPrice1, textCoinsPrice2, textCoinsPrice3,
          textCoinsValue1, textCoinsValue2, textCoinsValue3, textHeader);
    }
    // getResourceName returns the package:type/entry form, so a missing img_coin_2 produces a name
    // ending in id/img_coin_2 in the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
