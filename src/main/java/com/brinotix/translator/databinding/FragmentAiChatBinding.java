/*
 * Inflates or wraps the fragment_ai_chat layout and hands out typed references to fourteen child
 * views plus the root, so callers skip repeated lookups. Both inflate overloads end in bind, which
 * checks every child id in a fixed order and only then calls the private constructor. getRoot
 * exposes the top ConstraintLayout. The object holds nothing but these final references, and a
 * missing view stops construction with a NullPointerException naming its id.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Implementing ViewBinding lets code that only needs the root call getRoot without knowing this
 * concrete type.
 */
public final class FragmentAiChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is never null once built, because bind throws rather than
   * pass a missing view on.
   */
  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView btnGetPremium;

  @NonNull
  public final ImageView btnMic;

  @NonNull
  public final AppCompatButton btnRegenerate;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final ImageView imgAiAssistant;

  @NonNull
  public final EditText inputQuestion;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerChat;

  /**
   * Typed as ComposeView, so the view with id toolbar must be that class, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ComposeView toolbar;

  @NonNull
  public final TextView usageText;

  /**
   * Private, so every instance comes from bind, which has already checked each argument.
   */
  private FragmentAiChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClear,
      @NonNull TextView btnGetPremium, @NonNull ImageView btnMic,
      @NonNull AppCompatButton btnRegenerate, @NonNull ImageView btnSend,
      @NonNull LinearLayout controls, @NonNull ImageView imgAiAssistant,
      @NonNull EditText inputQuestion, @NonNull LinearLayout linearLayout4,
      @NonNull MaterialCardView materialCardView, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerChat, @NonNull ComposeView toolbar,
      @NonNull TextView usageText) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnGetPremium = btnGetPremium;
    this.btnMic = btnMic;
    this.btnRegenerate = btnRegenerate;
    this.btnSend = btnSend;
    this.controls = controls;
    this.imgAiAssistant = imgAiAssistant;
    this.inputQuestion = inputQuestion;
    this.linearLayout4 = linearLayout4;
    this.materialCardView = materialCardView;
    this.progress = progress;
    this.recyclerChat = recyclerChat;
    this.toolbar = toolbar;
    this.usageText = usageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout params are not built for any container; the caller
   * decides where it goes.
   */
  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent, and parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_ai_chat, parent, false);
    // Adding after inflation keeps root, not parent, as the view handed to bind in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already holding this layout; lookups search beneath rootView, which must itself
   * be a ConstraintLayout.
   */
  @NonNull
  public static FragmentAiChatBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // id lives outside the block so that after a break it still holds the failed lookup's id; if
    // both btn_send and usage_text are absent, only btn_send is reported.
    missingId: {
      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_get_premium;
      TextView btnGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremium == null) {
        break missingId;
      }

      id = R.id.btn_mic;
      ImageView btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btn_regenerate;
      AppCompatButton btnRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnRegenerate == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.img_ai_assistant;
      ImageView imgAiAssistant = ViewBindings.findChildViewById(rootView, id);
      if (imgAiAssistant == null) {
        break missingId;
      }

      id = R.id.input_question;
      EditText inputQuestion = ViewBindings.findChildViewById(rootView, id);
      if (inputQuestion == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_chat;
      RecyclerView recyclerChat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChat == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ComposeView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.usage_text;
      TextView usageText = ViewBindings.findChildViewById(rootView, id);
      if (usageText == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root cast comes last, so a wrong root
      // type shows up as ClassCastException only once the children check out.
      return new FragmentAiChatBinding((ConstraintLayout) rootView, btnClear, btnGetPremium, btnMic,
          btnRegenerate, btnSend, controls, imgAiAssistant, inputQuestion, linearLayout4,
          materialCardView, progress, recyclerChat, toolbar, usageText);
    }
    // getResourceName gives the full package:type/entry form, so a missing btn_clear yields a name
    // ending in id/btn_clear, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
