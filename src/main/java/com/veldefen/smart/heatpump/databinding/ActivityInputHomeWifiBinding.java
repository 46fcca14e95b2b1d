/*
 * Binds the activity_input_home_wifi layout, whose ScrollView root holds a next-step Button, two
 * DotEditText inputs, an ImageView and three TextViews, all as public final fields. Inflation
 * passes the root to bind, which checks seven ids in a fixed order. The first missing id stops the
 * search and is reported by resource name. Otherwise the root is cast to ScrollView and the
 * instance is built.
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

public final class ActivityInputHomeWifiBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns that type directly; bind's cast requires the layout's
   * root element to be a ScrollView.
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
  public final ImageView ivHomeWifi;

  @NonNull
  public final TextView tv5gWifiTips;

  @NonNull
  public final TextView tvConfigTips;

  @NonNull
  public final TextView tvNetTips;

  private ActivityInputHomeWifiBinding(@NonNull ScrollView rootView,
      @NonNull Button btnNextStep, @NonNull DotEditText etPwdInput,
      @NonNull DotEditText etWifiInput, @NonNull ImageView ivHomeWifi,
      @NonNull TextView tv5gWifiTips, @NonNull TextView tvConfigTips, @NonNull TextView tvNetTips) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.etPwdInput = etPwdInput;
    this.etWifiInput = etWifiInput;
    this.ivHomeWifi = ivHomeWifi;
    this.tv5gWifiTips = tv5gWifiTips;
    this.tvConfigTips = tvConfigTips;
    this.tvNetTips = tvNetTips;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputHomeWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created with no parent layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputHomeWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root instead of parent, and bind needs
    // that root as its starting point.
    View root = inflater.inflate(R.layout.activity_input_home_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputHomeWifiBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set for the error below.
    int id;
    missingId: {
      id = R.id.btn_next_step;
      Button btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      // The password input is looked up before the wifi input, so if both are absent the error
      // names et_pwd_input.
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

      id = R.id.iv_home_wifi;
      ImageView ivHomeWifi = rootView.findViewById(id);
      if (ivHomeWifi == null) {
        break missingId;
      }

      id = R.id.tv_5g_wifi_tips;
      TextView tv5gWifiTips = rootView.findViewById(id);
      if (tv5gWifiTips == null) {
        break missingId;
      }

      id = R.id.tv_config_tips;
      TextView tvConfigTips = rootView.findViewById(id);
      if (tvConfigTips == null) {
        break missingId;
      }

      id = R.id.tv_net_tips;
      TextView tvNetTips = rootView.findViewById(id);
      if (tvNetTips == null) {
        break missingId;
      }

      // All seven lookups have passed by here, so each constructor argument is non-null as its
      // annotation states.
      return new ActivityInputHomeWifiBinding((ScrollView) rootView, btnNextStep, etPwdInput,
          etWifiInput, ivHomeWifi, tv5gWifiTips, tvConfigTips, tvNetTips);
    }
    // getResourceName resolves the failed id through the root's resources, giving a readable name
    // for the message, such as the one for tv_net_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
