/*
 * Binds the password-login layout to typed, final view references so callers reach each widget
 * without repeated lookups. Callers either use an inflate overload, which builds the tree from
 * activity_login_by_password and passes it to bind, or call bind on a tree they already inflated.
 * bind looks up each required id in a fixed order and stops at the first absent one, so every
 * field of a returned instance is set. The root and clContainer are the same ConstraintLayout
 * object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.widget.DotEditText;

public final class ActivityLoginByPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final CheckBox cbProtocol;

  /**
   * Refers to the root layout itself, not to a child: bind casts rootView to fill it, so it is
   * always the object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final DotEditText etPassword;

  @NonNull
  public final DotEditText etPhoneNumber;

  @NonNull
  public final ImageView ivWeChatIcon;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLoginByOther;

  @NonNull
  public final TextView tvLoginBySms;

  @NonNull
  public final TextView tvLoginModeLabel;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityLoginByPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLogin, @NonNull CheckBox cbProtocol,
      @NonNull ConstraintLayout clContainer, @NonNull DotEditText etPassword,
      @NonNull DotEditText etPhoneNumber, @NonNull ImageView ivWeChatIcon,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvLoginByOther,
      @NonNull TextView tvLoginBySms, @NonNull TextView tvLoginModeLabel,
      @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbProtocol = cbProtocol;
    this.clContainer = clContainer;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.ivWeChatIcon = ivWeChatIcon;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLoginByOther = tvLoginByOther;
    this.tvLoginBySms = tvLoginBySms;
    this.tvLoginModeLabel = tvLoginModeLabel;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginByPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no parent-based layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginByPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater can still use parent to build layout
    // params while attaching happens below; both paths then share the same bind step.
    View root = inflater.inflate(R.layout.activity_login_by_password, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginByPasswordBinding bind(@NonNull View rootView) {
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

      // No lookup and no id update: if the layout root is not a ConstraintLayout, this cast throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.et_password;
      DotEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      DotEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_we_chat_icon;
      ImageView ivWeChatIcon = rootView.findViewById(id);
      if (ivWeChatIcon == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = rootView.findViewById(id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_login_by_other;
      TextView tvLoginByOther = rootView.findViewById(id);
      if (tvLoginByOther == null) {
        break missingId;
      }

      id = R.id.tv_login_by_sms;
      TextView tvLoginBySms = rootView.findViewById(id);
      if (tvLoginBySms == null) {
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

      return new ActivityLoginByPasswordBinding((ConstraintLayout) rootView, btnLogin, cbProtocol,
          clContainer, etPassword, etPhoneNumber, ivWeChatIcon, tvForgetPassword, tvLoginByOther,
          tvLoginBySms, tvLoginModeLabel, tvProtocol);
    }
    // Reached only through a break, so id still holds the last id tried; for example, if btn_login
    // is found but cb_protocol is absent, the message names cb_protocol.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
