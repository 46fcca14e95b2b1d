/*
 * Inflates or wraps the activity_ble_device_config_progress layout and exposes its
 * ConstraintLayout root and its HorizontalProgressView as typed fields. Both inflate overloads end
 * in bind. bind looks the progress view up by ID once and throws before construction if the layout
 * lacks it, so no binding is ever created with a null view.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.moos.library.HorizontalProgressView;
import com.veldefen.smart.heatpump.R;

/**
 * Holds the views of activity_ble_device_config_progress.
 */
public final class ActivityBleDeviceConfigProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalProgressView hProgressView;

  /**
   * Private, so every instance comes from bind, which has already checked that the progress view
   * was found.
   */
  private ActivityBleDeviceConfigProgressBinding(@NonNull ConstraintLayout rootView, @NonNull HorizontalProgressView hProgressView) {
    this.rootView = rootView;
    this.hProgressView = hProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleDeviceConfigProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleDeviceConfigProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take layout params from it, while attachToRoot
    // stays false. The addView below does the attaching, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ble_device_config_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleDeviceConfigProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.h_progress_view;
      HorizontalProgressView hProgressView = rootView.findViewById(id);
      if (hProgressView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ActivityBleDeviceConfigProgressBinding((ConstraintLayout) rootView, hProgressView);
    }
    // Reached only through the break, with id still holding R.id.h_progress_view, so the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
