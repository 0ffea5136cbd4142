/*
 * Binds the dialog_voice_input layout: a language label, a content text and a stop image. Both
 * inflate overloads go through bind. bind looks up text_langugae, text_content and btn_stop in
 * that order, and builds the instance only when all three exist. A layout root that is not a
 * LinearLayout makes bind throw ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

/**
 * View binding of layout/dialog_voice_input.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class DialogVoiceInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textLangugae;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final ImageView btnStop;

  private DialogVoiceInputBinding(@NonNull LinearLayout rootView, @NonNull TextView textLangugae, @NonNull TextView textContent, @NonNull ImageView btnStop) {
    this.rootView = rootView;
    this.textLangugae = textLangugae;
    this.textContent = textContent;
    this.btnStop = btnStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root then has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_voice_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // id is reassigned before each search so that, after a break, it names the view that was null.
    // For example, with text_langugae present and text_content absent, the error names
    // text_content and btn_stop is never searched.
    missingId: {
      id = R.id.text_langugae;
      TextView textLangugae = ViewBindings.findChildViewById(rootView, id);
      if (textLangugae == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      ImageView btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      return new DialogVoiceInputBinding((LinearLayout) rootView, textLangugae, textContent, btnStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
