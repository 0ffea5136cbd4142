/*
 * Collects the ten views of the home screen, seven ImageViews and three TextViews, into final
 * fields. Inflating builds the layout and hands its root to bind. bind checks each id in order and
 * returns a binding only when all are found; the first absent id ends the lookups with an
 * exception naming it.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

/**
 * View binding of layout/activity_home.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as FrameLayout, the root element type this binding requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView goToSettingsButton;

  @NonNull
  public final ImageView rate;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView adSwitch;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView scan;

  @NonNull
  public final ImageView adLockIcon;

  @NonNull
  public final TextView chatButton;

  @NonNull
  public final ImageView adLockChat;

  /**
   * Private, so instances exist only once bind has found all ten views.
   */
  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView goToSettingsButton, @NonNull ImageView rate, @NonNull ImageView share, @NonNull ImageView adSwitch, @NonNull ImageView imageView3, @NonNull TextView start, @NonNull TextView scan, @NonNull ImageView adLockIcon, @NonNull TextView chatButton, @NonNull ImageView adLockChat) {
    this.rootView = rootView;
    this.goToSettingsButton = goToSettingsButton;
    this.rate = rate;
    this.share = share;
    this.adSwitch = adSwitch;
    this.imageView3 = imageView3;
    this.start = start;
    this.scan = scan;
    this.adLockIcon = adLockIcon;
    this.chatButton = chatButton;
    this.adLockChat = adLockChat;
  }

  /**
   * Returns the view bind received, the top of the tree under which every field was found.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root element's layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only supplies LayoutParams here; attaching is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any null lookup breaks out with id still holding that view's id, so the error names it;
    // later ids are never looked up.
    missingId: {
      id = R.id.go_to_settings_button;
      ImageView goToSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (goToSettingsButton == null) {
        break missingId;
      }

      id = R.id.rate;
      ImageView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.ad_switch;
      ImageView adSwitch = ViewBindings.findChildViewById(rootView, id);
      if (adSwitch == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.scan;
      TextView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.ad_lock_icon;
      ImageView adLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (adLockIcon == null) {
        break missingId;
      }

      id = R.id.chat_button;
      TextView chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.ad_lock_chat;
      ImageView adLockChat = ViewBindings.findChildViewById(rootView, id);
      if (adLockChat == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast needs the root element to be a
      // FrameLayout.
      return new ActivityHomeBinding((FrameLayout) rootView, goToSettingsButton, rate, share, adSwitch, imageView3, start, scan, adLockIcon, chatButton, adLockChat);
    }
    // getResourceName yields package:type/name, so a missing scan is reported with a name ending
    // in id/scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
