/*
 * Builds a typed holder for the activity_device_code_input layout: inflate creates the view tree,
 * and bind finds sixteen required children by id and passes them with the ScrollView root to the
 * private constructor. Both inflate overloads end in bind, so every instance has all seventeen
 * references set, non-null and final. The class only groups references; behaviour for these views
 * lives in whatever code uses the binding.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class ActivityDeviceCodeInputBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; this is the inflated layout's top view, which bind casts to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etBarcodeInput;

  @NonNull
  public final EditText etMacInput;

  @NonNull
  public final FrameLayout flSpinnerProduct;

  @NonNull
  public final FrameLayout flSpinnerProject;

  @NonNull
  public final ImageView ivScanBarcode;

  @NonNull
  public final ImageView ivScanMac;

  @NonNull
  public final LinearLayout llInputBarcode;

  @NonNull
  public final LinearLayout llInputMac;

  @NonNull
  public final Spinner spinnerProduct;

  @NonNull
  public final Spinner spinnerProject;

  @NonNull
  public final TextView tvBarcodeLabel;

  @NonNull
  public final TextView tvMacLabel;

  @NonNull
  public final TextView tvProductLabel;

  @NonNull
  public final TextView tvProductTips;

  @NonNull
  public final TextView tvProjectLabel;

  /**
   * Parameters are positional and many share a type (two EditText, two FrameLayout, two ImageView,
   * two LinearLayout, two Spinner, five TextView); a reordered argument in bind would compile and
   * wire the wrong view to a field without any error.
   */
  private ActivityDeviceCodeInputBinding(@NonNull ScrollView rootView, @NonNull Button btnConfirm,
      @NonNull EditText etBarcodeInput, @NonNull EditText etMacInput,
      @NonNull FrameLayout flSpinnerProduct, @NonNull FrameLayout flSpinnerProject,
      @NonNull ImageView ivScanBarcode, @NonNull ImageView ivScanMac,
      @NonNull LinearLayout llInputBarcode, @NonNull LinearLayout llInputMac,
      @NonNull Spinner spinnerProduct, @NonNull Spinner spinnerProject,
      @NonNull TextView tvBarcodeLabel, @NonNull TextView tvMacLabel,
      @NonNull TextView tvProductLabel, @NonNull TextView tvProductTips,
      @NonNull TextView tvProjectLabel) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etBarcodeInput = etBarcodeInput;
    this.etMacInput = etMacInput;
    this.flSpinnerProduct = flSpinnerProduct;
    this.flSpinnerProject = flSpinnerProject;
    this.ivScanBarcode = ivScanBarcode;
    this.ivScanMac = ivScanMac;
    this.llInputBarcode = llInputBarcode;
    this.llInputMac = llInputMac;
    this.spinnerProduct = spinnerProduct;
    this.spinnerProject = spinnerProject;
    this.tvBarcodeLabel = tvBarcodeLabel;
    this.tvMacLabel = tvMacLabel;
    this.tvProductLabel = tvProductLabel;
    this.tvProductTips = tvProductTips;
    this.tvProjectLabel = tvProjectLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true; passing true would make inflate
    // return parent, and bind would then search and cast the parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_device_code_input, parent, false);
    if (attachToParent) {
      // This line needs parent to be non-null whenever attachToParent is true, or it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceCodeInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the block is left at the first null, so only one missing id
    // is ever reported even if several are absent.
    missingId: {
      // Each id is stored before its lookup because the code after the block reads it to name the
      // missing view.
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_barcode_input;
      // findViewById infers the target type from the assignment, so a view with this id of an
      // unrelated class throws ClassCastException here rather than reaching the missing-view
      // message.
      EditText etBarcodeInput = rootView.findViewById(id);
      if (etBarcodeInput == null) {
        break missingId;
      }

      id = R.id.et_mac_input;
      EditText etMacInput = rootView.findViewById(id);
      if (etMacInput == null) {
        break missingId;
      }

      id = R.id.fl_spinner_product;
      FrameLayout flSpinnerProduct = rootView.findViewById(id);
      if (flSpinnerProduct == null) {
        break missingId;
      }

      id = R.id.fl_spinner_project;
      FrameLayout flSpinnerProject = rootView.findViewById(id);
      if (flSpinnerProject == null) {
        break missingId;
      }

      id = R.id.iv_scan_barcode;
      ImageView ivScanBarcode = rootView.findViewById(id);
      if (ivScanBarcode == null) {
        break missingId;
      }

      id = R.id.iv_scan_mac;
      ImageView ivScanMac = rootView.findViewById(id);
      if (ivScanMac == null) {
        break missingId;
      }

      id = R.id.ll_input_barcode;
      LinearLayout llInputBarcode = rootView.findViewById(id);
      if (llInputBarcode == null) {
        break missingId;
      }

      id = R.id.ll_input_mac;
      LinearLayout llInputMac = rootView.findViewById(id);
      if (llInputMac == null) {
        break missingId;
      }

      // For example, if every view up to ll_input_mac is found but spinner_product is absent, id
      // holds R.id.spinner_product when the block is left and the exception names that view.
      id = R.id.spinner_product;
      Spinner spinnerProduct = rootView.findViewById(id);
      if (spinnerProduct == null) {
        break missingId;
      }

      id = R.id.spinner_project;
      Spinner spinnerProject = rootView.findViewById(id);
      if (spinnerProject == null) {
        break missingId;
      }

      id = R.id.tv_barcode_label;
      TextView tvBarcodeLabel = rootView.findViewById(id);
      if (tvBarcodeLabel == null) {
        break missingId;
      }

      id = R.id.tv_mac_label;
      TextView tvMacLabel = rootView.findViewById(id);
      if (tvMacLabel == null) {
        break missingId;
      }

      id = R.id.tv_product_label;
      TextView tvProductLabel = rootView.findViewById(id);
      if (tvProductLabel == null) {
        break missingId;
      }

      id = R.id.tv_product_tips;
      TextView tvProductTips = rootView.findViewById(id);
      if (tvProductTips == null) {
        break missingId;
      }

      id = R.id.tv_project_label;
      TextView tvProjectLabel = rootView.findViewById(id);
      if (tvProjectLabel == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException; argument order here
      // must follow the constructor's parameter order exactly.
      return new ActivityDeviceCodeInputBinding((ScrollView) rootView, btnConfirm, etBarcodeInput,
          etMacInput, flSpinnerProduct, flSpinnerProject, ivScanBarcode, ivScanMac,
          llInputBarcode, llInputMac, spinnerProduct, spinnerProject, tvBarcodeLabel, tvMacLabel,
          tvProductLabel, tvProductTips, tvProjectLabel);
    }
    // getResourceName converts the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
