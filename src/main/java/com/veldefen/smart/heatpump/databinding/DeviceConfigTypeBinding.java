/*
 * Binds the device_config_type layout, a LinearLayout holding three text views: tv_ble_config,
 * tv_manual_config and tv_scan_config. It is used on its own through inflate or bind. It is also
 * nested, because the select device category binding calls bind on the included config_type_layout
 * view. llAction is the root itself, so only the three text views are looked up, and only they can
 * trigger the NullPointerException.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class DeviceConfigTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView; it is never searched for by id.
   */
  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final TextView tvBleConfig;

  @NonNull
  public final TextView tvManualConfig;

  @NonNull
  public final TextView tvScanConfig;

  private DeviceConfigTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAction,
      @NonNull TextView tvBleConfig, @NonNull TextView tvManualConfig,
      @NonNull TextView tvScanConfig) {
    this.rootView = rootView;
    this.llAction = llAction;
    this.tvBleConfig = tvBleConfig;
    this.tvManualConfig = tvManualConfig;
    this.tvScanConfig = tvScanConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceConfigTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when asked; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.device_config_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceConfigTypeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // A root of any other type throws ClassCastException at this cast, before any id lookup, so
      // that error carries no view id.
      LinearLayout llAction = (LinearLayout) rootView;

      id = R.id.tv_ble_config;
      TextView tvBleConfig = rootView.findViewById(id);
      if (tvBleConfig == null) {
        break missingId;
      }

      id = R.id.tv_manual_config;
      TextView tvManualConfig = rootView.findViewById(id);
      if (tvManualConfig == null) {
        break missingId;
      }

      id = R.id.tv_scan_config;
      TextView tvScanConfig = rootView.findViewById(id);
      if (tvScanConfig == null) {
        break missingId;
      }

      return new DeviceConfigTypeBinding((LinearLayout) rootView, llAction, tvBleConfig,
          tvManualConfig, tvScanConfig);
    }
    // Reached only after a failed findViewById, so id is always one of the three text view ids
    // when getResourceName runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
