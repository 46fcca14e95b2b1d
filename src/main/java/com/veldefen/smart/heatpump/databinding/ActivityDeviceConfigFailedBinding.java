/*
 * Builds a typed holder for the activity_device_config_failed layout: inflate creates the view
 * tree and bind finds six required children by id, then passes them with the ConstraintLayout root
 * to the private constructor. Both inflate overloads end in bind, so every instance has all fields
 * non-null and final. Nothing else is stored or shared between instances.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.widget.DotEditText;

public final class ActivityDeviceConfigFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final DotEditText etPwdInput;

  @NonNull
  public final DotEditText etWifiInput;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvTips1;

  /**
   * Two pairs share a type, etPwdInput/etWifiInput and ivFailed/ivProduct, so the argument order
   * in bind must follow this parameter order or the fields are crossed without a compile error.
   */
  private ActivityDeviceConfigFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRetry, @NonNull DotEditText etPwdInput, @NonNull DotEditText etWifiInput,
      @NonNull ImageView ivFailed, @NonNull ImageView ivProduct, @NonNull TextView tvTips1) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.etPwdInput = etPwdInput;
    this.etWifiInput = etWifiInput;
    this.ivFailed = ivFailed;
    this.ivProduct = ivProduct;
    this.tvTips1 = tvTips1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind casts; a given parent
    // only supplies layout parameters here.
    View root = inflater.inflate(R.layout.activity_device_config_failed, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigFailedBinding bind(@NonNull View rootView) {
    int id;
    // Ids are set before each lookup so that, on a break, id names the first absent view in field
    // order.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.et_pwd_input;
      // findViewById infers DotEditText from this assignment; a view with this id of another class
      // throws ClassCastException here instead of the missing-view message.
      DotEditText etPwdInput = rootView.findViewById(id);
      if (etPwdInput == null) {
        break missingId;
      }

      id = R.id.et_wifi_input;
      DotEditText etWifiInput = rootView.findViewById(id);
      if (etWifiInput == null) {
        break missingId;
      }

      id = R.id.iv_failed;
      ImageView ivFailed = rootView.findViewById(id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = rootView.findViewById(id);
      if (tvTips1 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityDeviceConfigFailedBinding((ConstraintLayout) rootView, btnRetry, etPwdInput,
          etWifiInput, ivFailed, ivProduct, tvTips1);
    }
    // Converts the last stored id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
