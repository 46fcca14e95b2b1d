/*
 * Binds the views of the activity_device_config_progress layout into one object whose public final
 * fields hold a HorizontalProgressView, a product ImageView and a SpinKitView. It also holds a
 * SpinKitView, a TickView and a TextView for each of three steps, plus a tips TextView. Either
 * inflate overload builds the layout and hands its root to bind. bind looks up all thirteen child
 * ids in a fixed order and constructs the instance only when every lookup succeeds; otherwise it
 * throws naming the first absent id. After construction callers read the fields or call getRoot,
 * and none of them can be reassigned.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.widget.TickView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.moos.library.HorizontalProgressView;

public final class ActivityDeviceConfigProgressBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view passed to bind, not a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalProgressView hProgressView;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final SpinKitView spinKitStep1;

  @NonNull
  public final SpinKitView spinKitStep2;

  @NonNull
  public final SpinKitView spinKitStep3;

  @NonNull
  public final TickView tickCompleteStep1;

  @NonNull
  public final TickView tickCompleteStep2;

  @NonNull
  public final TickView tickCompleteStep3;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private ActivityDeviceConfigProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalProgressView hProgressView, @NonNull ImageView ivProduct,
      @NonNull SpinKitView spinKit, @NonNull SpinKitView spinKitStep1,
      @NonNull SpinKitView spinKitStep2, @NonNull SpinKitView spinKitStep3,
      @NonNull TickView tickCompleteStep1, @NonNull TickView tickCompleteStep2,
      @NonNull TickView tickCompleteStep3, @NonNull TextView tvStep1, @NonNull TextView tvStep2,
      @NonNull TextView tvStep3, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.hProgressView = hProgressView;
    this.ivProduct = ivProduct;
    this.spinKit = spinKit;
    this.spinKitStep1 = spinKitStep1;
    this.spinKitStep2 = spinKitStep2;
    this.spinKitStep3 = spinKitStep3;
    this.tickCompleteStep1 = tickCompleteStep1;
    this.tickCompleteStep2 = tickCompleteStep2;
    this.tickCompleteStep3 = tickCompleteStep3;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent. The parent is still passed so its layout params apply to the root, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_device_config_progress, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set for the error below.
    int id;
    // Lookups run in field order and only the first absent id is reported; e.g. if both tv_step2
    // and tv_tips are missing, the error names tv_step2.
    missingId: {
      id = R.id.h_progress_view;
      // findViewById searches rootView and its descendants, so a view nested at any depth
      // satisfies the lookup.
      HorizontalProgressView hProgressView = rootView.findViewById(id);
      if (hProgressView == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.spin_kit_step1;
      SpinKitView spinKitStep1 = rootView.findViewById(id);
      if (spinKitStep1 == null) {
        break missingId;
      }

      id = R.id.spin_kit_step2;
      SpinKitView spinKitStep2 = rootView.findViewById(id);
      if (spinKitStep2 == null) {
        break missingId;
      }

      id = R.id.spin_kit_step3;
      SpinKitView spinKitStep3 = rootView.findViewById(id);
      if (spinKitStep3 == null) {
        break missingId;
      }

      id = R.id.tick_complete_step1;
      TickView tickCompleteStep1 = rootView.findViewById(id);
      if (tickCompleteStep1 == null) {
        break missingId;
      }

      id = R.id.tick_complete_step2;
      TickView tickCompleteStep2 = rootView.findViewById(id);
      if (tickCompleteStep2 == null) {
        break missingId;
      }

      id = R.id.tick_complete_step3;
      TickView tickCompleteStep3 = rootView.findViewById(id);
      if (tickCompleteStep3 == null) {
        break missingId;
      }

      id = R.id.tv_step1;
      TextView tvStep1 = rootView.findViewById(id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step2;
      TextView tvStep2 = rootView.findViewById(id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step3;
      TextView tvStep3 = rootView.findViewById(id);
      if (tvStep3 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all thirteen lookups succeed, so a root of
      // another type surfaces as a ClassCastException rather than the missing-view error.
      return new ActivityDeviceConfigProgressBinding((ConstraintLayout) rootView, hProgressView,
          ivProduct, spinKit, spinKitStep1, spinKitStep2, spinKitStep3, tickCompleteStep1,
          tickCompleteStep2, tickCompleteStep3, tvStep1, tvStep2, tvStep3, tvTips);
    }
    // id still holds whichever lookup failed; getResourceName turns it into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
