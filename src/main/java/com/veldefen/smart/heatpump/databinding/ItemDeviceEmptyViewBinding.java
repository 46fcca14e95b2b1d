/*
 * Gives typed access to the views of the item_device_empty_view layout: a FrameLayout root, a
 * ShadowLayout, an ImageView and two TextViews, held in final fields. Both inflate overloads end
 * in bind, and bind can also be handed an existing view tree. bind looks up every child before
 * constructing the object, so a returned binding never holds a null view.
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
import androidx.viewbinding.ViewBinding;

import com.dd.ShadowLayout;
import com.veldefen.smart.heatpump.R;

public final class ItemDeviceEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShadowLayout deviceShadowLayout;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvNoDevice;

  private ItemDeviceEmptyViewBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout deviceShadowLayout, @NonNull ImageView ivEmpty,
      @NonNull TextView tvAddDevice, @NonNull TextView tvNoDevice) {
    this.rootView = rootView;
    this.deviceShadowLayout = deviceShadowLayout;
    this.ivEmpty = ivEmpty;
    this.tvAddDevice = tvAddDevice;
    this.tvNoDevice = tvNoDevice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container, and the
    // new view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call even when requested, because inflating with attach
    // true returns the parent instead of the new root, and bind needs the root. The parent is
    // still passed so its layout params are applied to the root.
    View root = inflater.inflate(R.layout.item_device_empty_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on this call, so callers asking for
      // attachment must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a break leaves the block, id names the
    // first view not found. Example: if the shadow layout and icon are found but tv_add_device is
    // not, the exception message ends with that id's resource name in package:id/tv_add_device
    // form.
    missingId: {
      id = R.id.device_shadow_layout;
      ShadowLayout deviceShadowLayout = rootView.findViewById(id);
      if (deviceShadowLayout == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = rootView.findViewById(id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_no_device;
      TextView tvNoDevice = rootView.findViewById(id);
      if (tvNoDevice == null) {
        break missingId;
      }

      // The cast requires the given view to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemDeviceEmptyViewBinding((FrameLayout) rootView, deviceShadowLayout, ivEmpty,
          tvAddDevice, tvNoDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
