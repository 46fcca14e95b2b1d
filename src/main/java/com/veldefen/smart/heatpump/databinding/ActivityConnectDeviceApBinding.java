/*
 * Builds a typed holder for the activity_connect_device_ap layout: inflate creates the view tree
 * and bind looks up six required child views by id, then passes them with the ScrollView root to
 * the private constructor. The one-argument inflate calls the three-argument one, and that always
 * ends in bind, so every instance comes from bind with all fields non-null and final. No state is
 * shared between instances.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.widget.DotEditText;

public final class ActivityConnectDeviceApBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the layout's own top view, never the parent given
   * to inflate.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final DotEditText etPwdInput;

  @NonNull
  public final DotEditText etWifiInput;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvNetTips;

  @NonNull
  public final TextView tvWifiTips;

  /**
   * Arguments are matched by position, and etPwdInput/etWifiInput share a type, as do
   * tvNetTips/tvWifiTips, so swapping a pair in bind would still compile but point each field at
   * the other view.
   */
  private ActivityConnectDeviceApBinding(@NonNull ScrollView rootView, @NonNull Button btnNextStep,
      @NonNull DotEditText etPwdInput, @NonNull DotEditText etWifiInput,
      @NonNull ImageView ivProduct, @NonNull TextView tvNetTips, @NonNull TextView tvWifiTips) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.etPwdInput = etPwdInput;
    this.etWifiInput = etWifiInput;
    this.ivProduct = ivProduct;
    this.tvNetTips = tvNetTips;
    this.tvWifiTips = tvWifiTips;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectDeviceApBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectDeviceApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root that bind casts; a
    // non-null parent still supplies layout parameters, and attaching is done on the next step.
    View root = inflater.inflate(R.layout.activity_connect_device_ap, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectDeviceApBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view not
    // found, checked in field order.
    missingId: {
      id = R.id.btn_next_step;
      Button btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.et_pwd_input;
      DotEditText etPwdInput = rootView.findViewById(id);
      if (etPwdInput == null) {
        break missingId;
      }

      id = R.id.et_wifi_input;
      DotEditText etWifiInput = rootView.findViewById(id);
      if (etWifiInput == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tv_net_tips;
      TextView tvNetTips = rootView.findViewById(id);
      if (tvNetTips == null) {
        break missingId;
      }

      id = R.id.tv_wifi_tips;
      TextView tvWifiTips = rootView.findViewById(id);
      if (tvWifiTips == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new ActivityConnectDeviceApBinding((ScrollView) rootView, btnNextStep, etPwdInput,
          etWifiInput, ivProduct, tvNetTips, tvWifiTips);
    }
    // getResourceName turns the int id into its resource name so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
