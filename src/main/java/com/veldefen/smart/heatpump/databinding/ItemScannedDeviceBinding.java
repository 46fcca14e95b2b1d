/*
 * Binds the item_scanned_device layout, a ShadowLayout root with an ImageView and two TextViews,
 * to final fields. inflate creates the tree and calls bind; bind can also wrap an existing tree.
 * bind returns a binding only when every child is found and otherwise throws with the missing id's
 * name.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dd.ShadowLayout;
import com.veldefen.smart.heatpump.R;

public final class ItemScannedDeviceBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvName;

  private ItemScannedDeviceBinding(@NonNull ShadowLayout rootView,
      @NonNull ImageView ivDeviceIcon, @NonNull TextView tvMac, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvMac = tvMac;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScannedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScannedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false here because inflating with attach true would return the parent instead of the
    // root that bind needs.
    View root = inflater.inflate(R.layout.item_scanned_device, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScannedDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_device_icon, tv_mac, tv_name, with id set first each time, so
    // after a break it names the first view that was not found.
    missingId: {
      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = rootView.findViewById(id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = rootView.findViewById(id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a ShadowLayout fails this cast with ClassCastException.
      return new ItemScannedDeviceBinding((ShadowLayout) rootView, ivDeviceIcon, tvMac, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
