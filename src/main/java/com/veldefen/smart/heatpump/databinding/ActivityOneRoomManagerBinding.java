/*
 * Binds the room-manager layout to typed, final references: a banner, sort controls, a device
 * count label and two lists, one for the devices and one for sorting them. The inflate overloads
 * build the tree from activity_one_room_manager and pass it to bind, which also accepts an
 * existing tree. bind checks the six children in field order and throws on the first absent one,
 * so a returned instance never has a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class ActivityOneRoomManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Checked first in bind, so when it is missing it is reported even if other views are missing
   * too.
   */
  @NonNull
  public final RecyclerView deviceSortRecyclerView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDeviceNumber;

  @NonNull
  public final TextView tvSort;

  /**
   * Private, so only bind creates instances, after all required children exist.
   */
  private ActivityOneRoomManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceSortRecyclerView, @NonNull ImageView ivBanner,
      @NonNull ImageView ivSort, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvDeviceNumber, @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.deviceSortRecyclerView = deviceSortRecyclerView;
    this.ivBanner = ivBanner;
    this.ivSort = ivSort;
    this.recyclerView = recyclerView;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneRoomManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneRoomManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attaching is done
    // below.
    View root = inflater.inflate(R.layout.activity_one_room_manager, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneRoomManagerBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.device_sort_recycler_view;
      RecyclerView deviceSortRecyclerView = rootView.findViewById(id);
      if (deviceSortRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = rootView.findViewById(id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_device_number;
      TextView tvDeviceNumber = rootView.findViewById(id);
      if (tvDeviceNumber == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = rootView.findViewById(id);
      if (tvSort == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type fails with
      // ClassCastException after the lookups.
      return new ActivityOneRoomManagerBinding((ConstraintLayout) rootView,
          deviceSortRecyclerView, ivBanner, ivSort, recyclerView, tvDeviceNumber, tvSort);
    }
    // id holds the first id whose lookup returned null, because each step sets id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
