/*
 * Binds the activity_forget_password layout: a ConstraintLayout root with a next-step
 * AppCompatButton, two DotEditText inputs, a back ImageView and a title TextView. bind resolves
 * five child ids in order and reports the first missing one by resource name; otherwise it builds
 * the instance. clContainer is not looked up but is the root itself. Both inflate overloads end in
 * bind, so every path yields either a full binding or an exception.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.widget.DotEditText;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNextStep;

  /**
   * Same object as rootView and getRoot, since bind assigns it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final DotEditText etPhoneNumber;

  @NonNull
  public final DotEditText etSmsInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNextStep, @NonNull ConstraintLayout clContainer,
      @NonNull DotEditText etPhoneNumber, @NonNull DotEditText etSmsInput,
      @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.clContainer = clContainer;
    this.etPhoneNumber = etPhoneNumber;
    this.etSmsInput = etSmsInput;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The view is attached below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set for the error below.
    int id;
    missingId: {
      id = R.id.btn_next_step;
      AppCompatButton btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException even if a later view is missing. Only btn_next_step is checked before
      // this cast.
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

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, btnNextStep,
          clContainer, etPhoneNumber, etSmsInput, ivBack, tvTitle);
    }
    // id names the lookup that broke out; e.g. it is R.id.iv_back when the back image is the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
