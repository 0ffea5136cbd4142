/*
 * Collects the ten views of the chat screen into final fields so callers reach them without
 * repeated lookups. Both inflate methods build the layout and hand its root to bind. bind looks up
 * each required id in a fixed order, then either returns a fully filled binding or throws on the
 * first id it cannot find. Apart from those view references it holds no state.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.brinotix.translator.R;
import com.brinotix.translator.floating_translate.view.VoiceInputButton;

/**
 * View binding of layout/activity_chat.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class ActivityChatBinding implements ViewBinding {
  /**
   * Private and handed out through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView toolbar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView imgEmptyContentMic;

  @NonNull
  public final LottieAnimationView emptyContentMicAnimation;

  @NonNull
  public final TextView tvEmptyDialog;

  @NonNull
  public final VoiceInputButton leftMic;

  @NonNull
  public final TextView firstLangMic;

  @NonNull
  public final VoiceInputButton rightMic;

  @NonNull
  public final TextView secondLangMic;

  @NonNull
  public final FrameLayout adHolderB;

  /**
   * Private, so every instance comes from bind after all ten lookups succeeded; it only stores the
   * references it is given.
   */
  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull ComposeView toolbar, @NonNull RecyclerView rv, @NonNull ImageView imgEmptyContentMic, @NonNull LottieAnimationView emptyContentMicAnimation, @NonNull TextView tvEmptyDialog, @NonNull VoiceInputButton leftMic, @NonNull TextView firstLangMic, @NonNull VoiceInputButton rightMic, @NonNull TextView secondLangMic, @NonNull FrameLayout adHolderB) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rv = rv;
    this.imgEmptyContentMic = imgEmptyContentMic;
    this.emptyContentMicAnimation = emptyContentMicAnimation;
    this.tvEmptyDialog = tvEmptyDialog;
    this.leftMic = leftMic;
    this.firstLangMic = firstLangMic;
    this.rightMic = rightMic;
    this.secondLangMic = secondLangMic;
    this.adHolderB = adHolderB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no LayoutParams from the root element's layout_
   * attributes; use the three-argument form when those matter.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater uses parent only to create the root's
    // LayoutParams; when attaching is asked for, the addView below does it.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step either yields its view or breaks out with id still naming the one that failed;
    // reaching the return means every view was found.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches all descendants of rootView, so a view may sit at any depth;
      // after the first miss, later ids are not checked.
      ComposeView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.img_empty_content_mic;
      ImageView imgEmptyContentMic = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyContentMic == null) {
        break missingId;
      }

      id = R.id.empty_content_mic_animation;
      LottieAnimationView emptyContentMicAnimation = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentMicAnimation == null) {
        break missingId;
      }

      id = R.id.tv_empty_dialog;
      TextView tvEmptyDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDialog == null) {
        break missingId;
      }

      id = R.id.left_mic;
      VoiceInputButton leftMic = ViewBindings.findChildViewById(rootView, id);
      if (leftMic == null) {
        break missingId;
      }

      id = R.id.first_lang_mic;
      TextView firstLangMic = ViewBindings.findChildViewById(rootView, id);
      if (firstLangMic == null) {
        break missingId;
      }

      id = R.id.right_mic;
      VoiceInputButton rightMic = ViewBindings.findChildViewById(rootView, id);
      if (rightMic == null) {
        break missingId;
      }

      id = R.id.second_lang_mic;
      TextView secondLangMic = ViewBindings.findChildViewById(rootView, id);
      if (secondLangMic == null) {
        break missingId;
      }

      id = R.id.ad_holder_b;
      FrameLayout adHolderB = ViewBindings.findChildViewById(rootView, id);
      if (adHolderB == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other type fails
      // here with ClassCastException.
      return new ActivityChatBinding((LinearLayout) rootView, toolbar, rv, imgEmptyContentMic, emptyContentMicAnimation, tvEmptyDialog, leftMic, firstLangMic, rightMic, secondLangMic, adHolderB);
    }
    // getResourceName gives the full package:type/name form, so a missing rv is reported with a
    // name ending in id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
