/*
 * Wraps the activity_set_register_password layout in typed fields: a confirm Button, a DotEditText
 * password field, a back ImageView and a password tips TextView. inflate builds the layout and
 * defers to bind, and bind can also wrap an existing root. bind checks four ids in order and
 * throws a NullPointerException naming the first one that is absent. clContainer is not looked up;
 * it refers to the same ConstraintLayout as the root.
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

public final class ActivitySetRegisterPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Same object as rootView, since bind assigns it from the cast root, so changing its padding,
   * background or children affects the whole layout.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final DotEditText etPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPasswordValidTips;

  private ActivitySetRegisterPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clContainer,
      @NonNull DotEditText etPassword, @NonNull ImageView ivBack,
      @NonNull TextView tvPasswordValidTips) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clContainer = clContainer;
    this.etPassword = etPassword;
    this.ivBack = ivBack;
    this.tvPasswordValidTips = tvPasswordValidTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetRegisterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetRegisterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root manually, so bind always gets the layout root;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_set_register_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetRegisterPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup or null check applies. A root that is not a
      // ConstraintLayout throws ClassCastException here, after btn_confirm was found but before
      // the other ids are searched.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.et_password;
      // findViewById infers its type from the assignment, so a view with this id that is not a
      // DotEditText throws ClassCastException instead of taking the missing-id path.
      DotEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_password_valid_tips;
      TextView tvPasswordValidTips = rootView.findViewById(id);
      if (tvPasswordValidTips == null) {
        break missingId;
      }

      return new ActivitySetRegisterPasswordBinding((ConstraintLayout) rootView, btnConfirm,
          clContainer, etPassword, ivBack, tvPasswordValidTips);
    }
    // For example, if only tv_password_valid_tips is absent, the first three lookups succeed, id
    // is left at R.id.tv_password_valid_tips, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
