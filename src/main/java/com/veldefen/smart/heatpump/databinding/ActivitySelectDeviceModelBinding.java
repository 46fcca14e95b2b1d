/*
 * Binds activity_select_device_model, a layout with a scan icon, a scan tip text and a list under
 * a LinearLayout root. inflate passes the new root to bind. bind looks up the three views in a
 * fixed order and stops at the first one that is missing. That failure throws an exception naming
 * the ID, so a returned binding always has all three views.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.veldefen.smart.heatpump.R;

/**
 * Holds the views of activity_select_device_model.
 */
public final class ActivitySelectDeviceModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvScanTips;

  private ActivitySelectDeviceModelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScan, @NonNull RecyclerView recyclerView, @NonNull TextView tvScanTips) {
    this.rootView = rootView;
    this.ivScan = ivScan;
    this.recyclerView = recyclerView;
    this.tvScanTips = tvScanTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDeviceModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDeviceModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_device_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDeviceModelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that failed. For example, a
    // layout without tv_scan_tips passes the first two lookups and reports R.id.tv_scan_tips.
    missingId: {
      id = R.id.iv_scan;
      ImageView ivScan = rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_scan_tips;
      TextView tvScanTips = rootView.findViewById(id);
      if (tvScanTips == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and any other root type throws
      // ClassCastException.
      return new ActivitySelectDeviceModelBinding((LinearLayout) rootView, ivScan, recyclerView, tvScanTips);
    }
    // getResourceName turns the numeric ID into its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
