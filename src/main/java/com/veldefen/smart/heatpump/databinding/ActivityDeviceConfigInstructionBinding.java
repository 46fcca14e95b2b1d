/*
 * Builds a typed holder for the activity_device_config_instruction layout: inflate creates the
 * view tree and bind finds six required children by id, then passes them with the ConstraintLayout
 * root to the private constructor. Both inflate overloads end in bind, so every instance holds all
 * six views plus the root, non-null and final. The binding holds references only; anything that
 * fills recyclerView or reacts to cbConfirmOperation is done by the code that uses it.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class ActivityDeviceConfigInstructionBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is always the inflated layout's top view, never a
   * parent passed to inflate.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final CheckBox cbConfirmOperation;

  @NonNull
  public final ImageView ivWaterTankPanel;

  @NonNull
  public final LinearLayout llConfirmOperation;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvConfirmOperation;

  /**
   * Each parameter type differs here, but CheckBox is a subclass of Button and Button of TextView,
   * so some misordered arguments in bind would still compile.
   */
  private ActivityDeviceConfigInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNextStep, @NonNull CheckBox cbConfirmOperation,
      @NonNull ImageView ivWaterTankPanel, @NonNull LinearLayout llConfirmOperation,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvConfirmOperation) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.cbConfirmOperation = cbConfirmOperation;
    this.ivWaterTankPanel = ivWaterTankPanel;
    this.llConfirmOperation = llConfirmOperation;
    this.recyclerView = recyclerView;
    this.tvConfirmOperation = tvConfirmOperation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, since passing true would make inflate return
    // parent and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_device_config_instruction, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigInstructionBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first lookup that returns null, so only the earliest missing view
    // in field order is reported.
    missingId: {
      id = R.id.btn_next_step;
      Button btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.cb_confirm_operation;
      // findViewById takes its type from this assignment, so a view with this id that is not a
      // CheckBox throws ClassCastException here, not the missing-view error.
      CheckBox cbConfirmOperation = rootView.findViewById(id);
      if (cbConfirmOperation == null) {
        break missingId;
      }

      id = R.id.iv_water_tank_panel;
      ImageView ivWaterTankPanel = rootView.findViewById(id);
      if (ivWaterTankPanel == null) {
        break missingId;
      }

      id = R.id.ll_confirm_operation;
      LinearLayout llConfirmOperation = rootView.findViewById(id);
      if (llConfirmOperation == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // For example, if all views before recycler_view are found and it is absent, id holds
      // R.id.recycler_view when the block is left, and the message names it.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_confirm_operation;
      TextView tvConfirmOperation = rootView.findViewById(id);
      if (tvConfirmOperation == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityDeviceConfigInstructionBinding((ConstraintLayout) rootView, btnNextStep,
          cbConfirmOperation, ivWaterTankPanel, llConfirmOperation, recyclerView,
          tvConfirmOperation);
    }
    // Reached only after a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
