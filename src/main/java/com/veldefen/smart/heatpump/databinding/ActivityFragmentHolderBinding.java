/*
 * Binds activity_fragment_holder, whose root is itself the fragment container. No lookup by ID is
 * done, and both fields refer to the same FrameLayout.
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
 * Holds the views of activity_fragment_holder.
 */
public final class ActivityFragmentHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, so views added here become children of the root that getRoot returns.
   */
  @NonNull
  public final FrameLayout flFragmentHolder;

  private ActivityFragmentHolderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flFragmentHolder) {
    this.rootView = rootView;
    this.flFragmentHolder = flFragmentHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fragment_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentHolderBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, the only check is for a null root. A root that is not
    // a FrameLayout fails instead with ClassCastException on the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityFragmentHolderBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
