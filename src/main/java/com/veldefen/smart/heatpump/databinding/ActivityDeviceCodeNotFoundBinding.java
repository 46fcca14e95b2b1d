/*
 * Builds a typed holder for the activity_device_code_not_found layout, whose bind requires two
 * child views and a ConstraintLayout root. Both inflate overloads end in bind, so an instance
 * exists only when both views were found.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class ActivityDeviceCodeNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackToHomePage;

  @NonNull
  public final TextView tvTips;

  private ActivityDeviceCodeNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBackToHomePage, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnBackToHomePage = btnBackToHomePage;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceCodeNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; inflation itself never attaches, so the
   * view bind receives is always the layout root.
   */
  @NonNull
  public static ActivityDeviceCodeNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_code_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceCodeNotFoundBinding bind(@NonNull View rootView) {
    int id;
    // If btn_back_to_home_page is found but tv_tips is not, the break leaves id set to
    // R.id.tv_tips, and the message names that view.
    missingId: {
      id = R.id.btn_back_to_home_page;
      Button btnBackToHomePage = rootView.findViewById(id);
      if (btnBackToHomePage == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityDeviceCodeNotFoundBinding((ConstraintLayout) rootView, btnBackToHomePage,
          tvTips);
    }
    // Reached only through a break, after id was set to the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
