/*
 * Builds a typed holder for the activity_device_bind_success layout: inflate creates the view
 * tree, and bind finds five required children by id and passes them with the ConstraintLayout root
 * to the private constructor. Both inflate overloads end in bind, so an instance exists only when
 * every view was found. The object only holds references and keeps no other state.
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
import com.veldefen.smart.heatpump.view.widget.flowlayout.TagFlowLayout;

public final class ActivityDeviceBindSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRoomSelectLabel;

  /**
   * tvDeviceName and tvRoomSelectLabel are both TextView, so their order at the call in bind must
   * match this parameter order or the two fields swap silently.
   */
  private ActivityDeviceBindSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnComplete, @NonNull ImageView ivProduct,
      @NonNull TagFlowLayout tagFlowLayout, @NonNull TextView tvDeviceName,
      @NonNull TextView tvRoomSelectLabel) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.ivProduct = ivProduct;
    this.tagFlowLayout = tagFlowLayout;
    this.tvDeviceName = tvDeviceName;
    this.tvRoomSelectLabel = tvRoomSelectLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBindSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not parent, reaches bind; parent, when
    // given, is used only for layout parameters.
    View root = inflater.inflate(R.layout.activity_device_bind_success, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBindSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      // R.id.iv_product is an id also looked up by other bindings; findViewById searches only this
      // root and its descendants, so the match comes from this layout.
      id = R.id.iv_product;
      ImageView ivProduct = rootView.findViewById(id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tag_flow_layout;
      // findViewById infers its type from the assignment, so a view with this id that is not a
      // TagFlowLayout fails with ClassCastException here instead of the missing-view error.
      TagFlowLayout tagFlowLayout = rootView.findViewById(id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_room_select_label;
      TextView tvRoomSelectLabel = rootView.findViewById(id);
      if (tvRoomSelectLabel == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root view throws ClassCastException.
      return new ActivityDeviceBindSuccessBinding((ConstraintLayout) rootView, btnComplete,
          ivProduct, tagFlowLayout, tvDeviceName, tvRoomSelectLabel);
    }
    // id still holds the value set just before the failed lookup, which the message turns into a
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
