/*
 * Carries the one required suggestion argument for the AI chat screen, kept in a private map under
 * the key "suggestion". fromBundle and fromSavedStateHandle rebuild an instance from incoming
 * navigation state and throw when the key is absent or its value is null. toBundle and
 * toSavedStateHandle write the value back out under the same key. Builder seeds or copies its own
 * map and hands it to the private constructor, which copies it again, so later builder edits do
 * not reach a built instance.
 */
package com.brinotix.translator.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.brinotix.translator.model.AISuggestion;

import java.io.Serializable;
import java.util.HashMap;

public class AiChatFragmentArgs implements NavArgs {
  /**
   * Raw map holding at most the one "suggestion" entry; every reader casts the value back to
   * AISuggestion, so only that type may be stored under this key.
   */
  private final HashMap arguments = new HashMap();

  private AiChatFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AiChatFragmentArgs(HashMap argumentsMap) {
    // Copies the entries instead of keeping the caller's map, so a Builder that keeps changing its
    // own map after build() does not alter this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AiChatFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AiChatFragmentArgs __result = new AiChatFragmentArgs();
    // Sets the class loader before reading so the Bundle can rebuild the app's own AISuggestion
    // class when it unparcels its contents.
    bundle.setClassLoader(AiChatFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("suggestion")) {
      // Reads the value only when AISuggestion is Parcelable or Serializable; a type that is
      // neither makes this throw UnsupportedOperationException instead.
      if (Parcelable.class.isAssignableFrom(AISuggestion.class) || Serializable.class.isAssignableFrom(AISuggestion.class)) {
        AISuggestion suggestion = (AISuggestion) bundle.get("suggestion");
        if (suggestion == null) {
          throw new IllegalArgumentException("Argument \"suggestion\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("suggestion", suggestion);
      } else {
        throw new UnsupportedOperationException(AISuggestion.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is an error rather than a default, because the argument has no fallback
      // value.
      throw new IllegalArgumentException("Required argument \"suggestion\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AiChatFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    AiChatFragmentArgs __result = new AiChatFragmentArgs();
    // Unlike fromBundle, no Parcelable/Serializable check is made; the stored object is taken
    // directly, and the same missing-key and null checks apply.
    if (savedStateHandle.contains("suggestion")) {
      AISuggestion suggestion;
      suggestion = savedStateHandle.get("suggestion");
      if (suggestion == null) {
        throw new IllegalArgumentException("Argument \"suggestion\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("suggestion", suggestion);
    } else {
      throw new IllegalArgumentException("Required argument \"suggestion\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AISuggestion getSuggestion() {
    return (AISuggestion) arguments.get("suggestion");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("suggestion")) {
      AISuggestion suggestion = (AISuggestion) arguments.get("suggestion");
      // Picks the Bundle writer by type: a Parcelable type (or a null value) goes through
      // putParcelable, otherwise a Serializable type goes through putSerializable, and a type that
      // is neither throws.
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
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("suggestion")) {
      AISuggestion suggestion = (AISuggestion) arguments.get("suggestion");
      if (Parcelable.class.isAssignableFrom(AISuggestion.class) || suggestion == null) {
        __result.set("suggestion", (Parcelable) Parcelable.class.cast(suggestion));
      } else if (Serializable.class.isAssignableFrom(AISuggestion.class)) {
        __result.set("suggestion", (Serializable) Serializable.class.cast(suggestion));
      } else {
        throw new UnsupportedOperationException(AISuggestion.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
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
    AiChatFragmentArgs that = (AiChatFragmentArgs) object;
    // Two instances are equal only when both have or both lack the key and their suggestions are
    // equal by AISuggestion.equals, or are both null.
    if (arguments.containsKey("suggestion") != that.arguments.containsKey("suggestion")) {
      return false;
    }
    if (getSuggestion() != null ? !getSuggestion().equals(that.getSuggestion()) : that.getSuggestion() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1, so a null suggestion gives 31 and a suggestion whose hashCode is 5 gives 31 *
    // 1 + 5 = 36; equal suggestions therefore give equal hashes, as equals requires.
    result = 31 * result + (getSuggestion() != null ? getSuggestion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AiChatFragmentArgs{"
        + "suggestion=" + getSuggestion()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull AiChatFragmentArgs original) {
      // Starts from a copy of another instance's entries, so the suggestion can be replaced
      // without touching the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull AISuggestion suggestion) {
      // Null is rejected here and in setSuggestion, so a built instance always holds a non-null
      // suggestion.
      if (suggestion == null) {
        throw new IllegalArgumentException("Argument \"suggestion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("suggestion", suggestion);
    }

    @NonNull
    public AiChatFragmentArgs build() {
      AiChatFragmentArgs result = new AiChatFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setSuggestion(@NonNull AISuggestion suggestion) {
      if (suggestion == null) {
        throw new IllegalArgumentException("Argument \"suggestion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("suggestion", suggestion);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AISuggestion getSuggestion() {
      return (AISuggestion) arguments.get("suggestion");
    }
  }
}
