/*
 * Binds one device item layout, whose root is a ShadowLayout, to typed fields. The inflate
 * overloads create the item and attach it only on request, then pass it to bind. bind casts the
 * root, looks up eight IDs in order, and either builds the binding or throws an exception that
 * names the first missing ID.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dd.ShadowLayout;
import com.veldefen.smart.heatpump.R;

/**
 * Unlike the page bindings, one field here is the root itself, so deviceShadowLayout and getRoot
 * return the same object.
 */
public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  /**
   * The same object as rootView. bind takes it from the root cast, not from an ID lookup.
   */
  @NonNull
  public final ShadowLayout deviceShadowLayout;

  @NonNull
  public final FrameLayout flPowerSwitch;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivPowerSwitch;

  @NonNull
  public final ConstraintLayout layoutDevice;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvOnlineStatus;

  private ItemDeviceBinding(@NonNull ShadowLayout rootView,
      @NonNull ShadowLayout deviceShadowLayout, @NonNull FrameLayout flPowerSwitch,
      @NonNull ImageView ivDelete, @NonNull ImageView ivDevice, @NonNull ImageView ivPowerSwitch,
      @NonNull ConstraintLayout layoutDevice, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvOnlineStatus) {
    this.rootView = rootView;
    this.deviceShadowLayout = deviceShadowLayout;
    this.flPowerSwitch = flPowerSwitch;
    this.ivDelete = ivDelete;
    this.ivDevice = ivDevice;
    this.ivPowerSwitch = ivPowerSwitch;
    this.layoutDevice = layoutDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvOnlineStatus = tvOnlineStatus;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView below throws
   * NullPointerException.
   */
  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches separately, so root is the ShadowLayout item rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a ShadowLayout throws
      // ClassCastException before id is ever assigned, so no missing-ID message is built.
      ShadowLayout deviceShadowLayout = (ShadowLayout) rootView;

      id = R.id.fl_power_switch;
      // The generic findViewById casts at assignment, so a view of the wrong class throws
      // ClassCastException here rather than being reported as missing.
      FrameLayout flPowerSwitch = rootView.findViewById(id);
      if (flPowerSwitch == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_power_switch;
      ImageView ivPowerSwitch = rootView.findViewById(id);
      if (ivPowerSwitch == null) {
        break missingId;
      }

      id = R.id.layout_device;
      ConstraintLayout layoutDevice = rootView.findViewById(id);
      if (layoutDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = rootView.findViewById(id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_online_status;
      TextView tvOnlineStatus = rootView.findViewById(id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as deviceShadowLayout.
      return new ItemDeviceBinding((ShadowLayout) rootView, deviceShadowLayout, flPowerSwitch,
          ivDelete, ivDevice, ivPowerSwitch, layoutDevice, tvDeviceName, tvDeviceStatus,
          tvOnlineStatus);
    }
    // Reached only after a break, so id holds the ID whose lookup returned null, and only that
    // first missing ID is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
