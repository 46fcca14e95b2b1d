/*
 * Binds the SMS-login layout to typed, final view references so screen code reaches each widget
 * directly. The inflate overloads build the tree from activity_login_by_password's sibling layout
 * activity_login_by_sms and pass it to bind, which can also be called on an existing tree. bind
 * checks each required view in field order and throws on the first absent one. The one exception
 * is the layer, which is looked up without a check, so an instance can hold a null layer while all
 * other fields are set.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.widget.DotEditText;

public final class ActivityLoginBySmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final DotEditText etPhoneNumber;

  @NonNull
  public final DotEditText etSmsInput;

  @NonNull
  public final ImageView ivWeChatIcon;

  /**
   * The only nullable field: bind stores whatever the lookup returns, so code that uses it must
   * handle null when the layout has no layer.
   */
  @Nullable
  public final Layer layer;

  @NonNull
  public final TextView tvLoginByOther;

  @NonNull
  public final TextView tvLoginByPassword;

  @NonNull
  public final TextView tvLoginModeLabel;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvVersionInfo;

  /**
   * Private, so only bind creates instances, after it has confirmed every required view.
   */
  private ActivityLoginBySmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLogin, @NonNull CheckBox cbProtocol,
      @NonNull ConstraintLayout clContainer, @NonNull DotEditText etPhoneNumber,
      @NonNull DotEditText etSmsInput, @NonNull ImageView ivWeChatIcon, @Nullable Layer layer,
      @NonNull TextView tvLoginByOther, @NonNull TextView tvLoginByPassword,
      @NonNull TextView tvLoginModeLabel, @NonNull TextView tvProtocol,
      @NonNull TextView tvVersionInfo) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbProtocol = cbProtocol;
    this.clContainer = clContainer;
    this.etPhoneNumber = etPhoneNumber;
    this.etSmsInput = etSmsInput;
    this.ivWeChatIcon = ivWeChatIcon;
    this.layer = layer;
    this.tvLoginByOther = tvLoginByOther;
    this.tvLoginByPassword = tvLoginByPassword;
    this.tvLoginModeLabel = tvLoginModeLabel;
    this.tvProtocol = tvProtocol;
    this.tvVersionInfo = tvVersionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBySmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBySmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given; parent still shapes the layout
    // params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_login_by_sms, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null, since addView is called on it without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBySmsBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_login;
      AppCompatButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      CheckBox cbProtocol = rootView.findViewById(id);
      if (cbProtocol == null) {
        break missingId;
      }

      // Uses the root itself as the container; a root of any other type fails here with
      // ClassCastException, not with the missing-view message.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.et_phone_number;
      DotEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_sms_input;
      DotEditText etSmsInput = rootView.findViewById(id);
      if (etSmsInput == null) {
        break missingId;
      }

      id = R.id.iv_we_chat_icon;
      ImageView ivWeChatIcon = rootView.findViewById(id);
      if (ivWeChatIcon == null) {
        break missingId;
      }

      // The layer is optional and may be absent from the layout.
      Layer layer = rootView.findViewById(R.id.layer);

      // The layer lookup above leaves id unchanged and never breaks, so the layer can never be the
      // view named in the error.
      id = R.id.tv_login_by_other;
      TextView tvLoginByOther = rootView.findViewById(id);
      if (tvLoginByOther == null) {
        break missingId;
      }

      id = R.id.tv_login_by_password;
      TextView tvLoginByPassword = rootView.findViewById(id);
      if (tvLoginByPassword == null) {
        break missingId;
      }

      id = R.id.tv_login_mode_label;
      TextView tvLoginModeLabel = rootView.findViewById(id);
      if (tvLoginModeLabel == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = rootView.findViewById(id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_version_info;
      TextView tvVersionInfo = rootView.findViewById(id);
      if (tvVersionInfo == null) {
        break missingId;
      }

      // Reached only when all ten checked views exist; layer may still be null here.
      return new ActivityLoginBySmsBinding((ConstraintLayout) rootView, btnLogin, cbProtocol,
          clContainer, etPhoneNumber, etSmsInput, ivWeChatIcon, layer, tvLoginByOther,
          tvLoginByPassword, tvLoginModeLabel, tvProtocol, tvVersionInfo);
    }
    // id is the id of the first lookup that returned null, because each step sets id before its
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
