/*
 * Gives typed access to the item_select_device_model layout: a ConstraintLayout root with one
 * ImageView and two TextViews. The two inflate overloads inflate the layout and then call bind,
 * which can also be used on a tree that already exists. bind searches for the three children in
 * order and constructs the binding only when all are present.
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

public final class ItemSelectDeviceModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeviceModel;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceModelDesc;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view.
   */
  private ItemSelectDeviceModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeviceModel, @NonNull TextView tvDeviceModel,
      @NonNull TextView tvDeviceModelDesc) {
    this.rootView = rootView;
    this.ivDeviceModel = ivDeviceModel;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceModelDesc = tvDeviceModelDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDeviceModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDeviceModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately below so that the value
    // returned here is the root and not the parent.
    View root = inflater.inflate(R.layout.item_select_device_model, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDeviceModelBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so when a break leaves the block it holds the missing id.
    // Example: if iv_device_model is found but tv_device_model is not, tv_device_model_desc is
    // never searched and the message names tv_device_model.
    missingId: {
      id = R.id.iv_device_model;
      ImageView ivDeviceModel = rootView.findViewById(id);
      if (ivDeviceModel == null) {
        break missingId;
      }

      id = R.id.tv_device_model;
      TextView tvDeviceModel = rootView.findViewById(id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      id = R.id.tv_device_model_desc;
      TextView tvDeviceModelDesc = rootView.findViewById(id);
      if (tvDeviceModelDesc == null) {
        break missingId;
      }

      // The view given to bind must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSelectDeviceModelBinding((ConstraintLayout) rootView, ivDeviceModel,
          tvDeviceModel, tvDeviceModelDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
