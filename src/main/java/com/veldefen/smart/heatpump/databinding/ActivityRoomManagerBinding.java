/*
 * Binds the room list layout to typed, final references to a new-room button and a list. The
 * inflate overloads build the tree from activity_room_manager and pass it to bind, which also
 * accepts an existing tree. bind checks the button first and the list second and throws on the
 * first one missing.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class ActivityRoomManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNewRoom;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so only bind creates instances, after both children are found.
   */
  private ActivityRoomManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNewRoom, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnNewRoom = btnNewRoom;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_room_manager, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomManagerBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_new_room;
      Button btnNewRoom = rootView.findViewById(id);
      if (btnNewRoom == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a wrong root type throws ClassCastException
      // here.
      return new ActivityRoomManagerBinding((ConstraintLayout) rootView, btnNewRoom, recyclerView);
    }
    // Names btn_new_room when the button is missing, and recycler_view only when the button exists
    // but the list does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
