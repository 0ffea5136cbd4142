/*
 * Builds the navigation action from the menu screen to the AI chat screen, pairing a fixed action
 * id with a required suggestion. The static factory and setSuggestion both reject null.
 * getArguments packs the stored suggestion into a new Bundle under the "suggestion" key, which
 * AiChatFragmentArgs.fromBundle reads back on the destination.
 */
package com.brinotix.translator.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.brinotix.translator.R;
import com.brinotix.translator.model.AISuggestion;

import java.io.Serializable;
import java.util.HashMap;

public class MenuFragmentDirections {
  /**
   * Holds only static factories, so it is never instantiated.
   */
  private MenuFragmentDirections() {
  }

  @NonNull
  public static ActionMenuFragmentToAiChatFragment actionMenuFragmentToAiChatFragment(
      @NonNull AISuggestion suggestion) {
    return new ActionMenuFragmentToAiChatFragment(suggestion);
  }

  public static class ActionMenuFragmentToAiChatFragment implements NavDirections {
    /**
     * Holds the single "suggestion" entry, non-null from construction onward because both writers
     * reject null.
     */
    private final HashMap arguments = new HashMap();

    private ActionMenuFragmentToAiChatFragment(@NonNull AISuggestion suggestion) {
      if (suggestion == null) {
        throw new IllegalArgumentException("Argument \"suggestion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("suggestion", suggestion);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMenuFragmentToAiChatFragment setSuggestion(@NonNull AISuggestion suggestion) {
      if (suggestion == null) {
        throw new IllegalArgumentException("Argument \"suggestion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("suggestion", suggestion);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("suggestion")) {
        AISuggestion suggestion = (AISuggestion) arguments.get("suggestion");
        // Same type-based choice as AiChatFragmentArgs.toBundle: a Parcelable type or a null value
        // uses putParcelable, a Serializable type uses putSerializable, and anything else throws.
        if (Parcelable.class.isAssignableFrom(AISuggestion.class) || suggestion == null) {
          __result.putParcelable("suggestion", (Parcelable) Parcelable.class.cast(suggestion));
        } else if (Serializable.class.isAssignableFrom(AISuggestion.class)) {
          __result.putSerializable("suggestion", (Serializable) Serializable.class.cast(suggestion));
        } else {
          throw new UnsupportedOperationException(AISuggestion.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AISuggestion getSuggestion() {
      return (AISuggestion) arguments.get("suggestion");
    }

    @Override
    public int getActionId() {
      // Navigation resolves this id against the navigation graph to find the destination that
      // receives the Bundle from getArguments.
      return R.id.action_menuFragment_to_aiChatFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMenuFragmentToAiChatFragment that = (ActionMenuFragmentToAiChatFragment) object;
      if (arguments.containsKey("suggestion") != that.arguments.containsKey("suggestion")) {
        return false;
      }
      // Equality needs matching key presence, equal suggestions and the same action id.
      if (getSuggestion() != null ? !getSuggestion().equals(that.getSuggestion()) : that.getSuggestion() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSuggestion() != null ? getSuggestion().hashCode() : 0);
      // Folds in the action id after the suggestion: with a suggestion hash of 5 the result is (31
      // + 5) * 31 + actionId = 1116 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMenuFragmentToAiChatFragment(actionId=" + getActionId() + "){"
          + "suggestion=" + getSuggestion()
          + "}";
    }
  }
}
