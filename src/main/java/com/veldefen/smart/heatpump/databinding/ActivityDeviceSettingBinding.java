/*
 * Binds the activity_device_setting layout, keeping its LinearLayout root and the view found under
 * v_name_bg. Construction happens only inside bind, so a binding exists only when that view was
 * found.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.veldefen.smart.heatpump.R;

/**
 * Holds the views of activity_device_setting.
 */
public final class ActivityDeviceSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any widget for this ID, but callers must cast to
   * reach widget-specific methods.
   */
  @NonNull
  public final View vNameBg;

  private ActivityDeviceSettingBinding(@NonNull LinearLayout rootView, @NonNull View vNameBg) {
    this.rootView = rootView;
    this.vNameBg = vNameBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the next step, and that step
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.v_name_bg;
      View vNameBg = rootView.findViewById(id);
      // A null lookup skips the constructor and jumps to the throw with id still set to
      // R.id.v_name_bg.
      if (vNameBg == null) {
        break missingId;
      }

      return new ActivityDeviceSettingBinding((LinearLayout) rootView, vNameBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
