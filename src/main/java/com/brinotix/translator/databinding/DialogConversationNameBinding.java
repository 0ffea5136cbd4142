/*
 * Holds an EditText and two TextViews of a dialog layout under a LinearLayout root. bind finds the
 * three ids in order and returns a binding only when all exist; otherwise it throws for the first
 * absent one. The inflate methods just build the layout and call bind.
 */
package com.brinotix.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinotix.translator.R;

/**
 * View binding of layout/dialog_conversation_name.xml: each field is the view with that id, found once; none is
 * null once bind returns.
 */
public final class DialogConversationNameBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final reference to the EditText; the text it holds is read from the view itself, not stored in
   * this binding.
   */
  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  private DialogConversationNameBinding(@NonNull LinearLayout rootView, @NonNull EditText editName, @NonNull TextView btnCancel, @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.editName = editName;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConversationNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root element's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConversationNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams; addView attaches when asked and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_conversation_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConversationNameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup breaks out with id on that view, so the later ids and the return are
    // skipped.
    missingId: {
      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout.
      return new DialogConversationNameBinding((LinearLayout) rootView, editName, btnCancel, btnSubmit);
    }
    // A missing btn_submit, for example, gives a name ending in id/btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
