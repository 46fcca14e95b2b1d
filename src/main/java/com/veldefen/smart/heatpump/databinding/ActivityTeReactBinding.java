/*
 * Wraps the activity_te_react root with no child lookups. inflate builds the layout, then bind
 * checks the root for null and casts it.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

/**
 * Holds activity_te_react, an empty FrameLayout; no view inside it is read.
 */
public final class ActivityTeReactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityTeReactBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeReactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeReactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps parent's layout params. The view is added to parent only
    // when the flag is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_te_react, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeReactBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast fails with ClassCastException if the root is not a FrameLayout.
    return new ActivityTeReactBinding((FrameLayout) rootView);
  }
}
