/*
 * Binds the item_house_manager layout, whose root is a ShadowLayout, to nine child views: three
 * separators kept as plain View and six TextViews. Callers get an instance from one of the two
 * inflate overloads, which inflate the layout and then call bind, or by passing an already
 * inflated tree to bind. bind resolves every child in a fixed order and throws as soon as one is
 * absent, so a binding exists only when every field points at a real view. The root is returned by
 * getRoot and is not exposed as a public field.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dd.ShadowLayout;
import com.veldefen.smart.heatpump.R;

public final class ItemHouseManagerBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final TextView tvDeviceNumber;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvHomeType;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMemberNumber;

  @NonNull
  public final TextView tvRoomNumber;

  /**
   * Private, so bind is the only place instances are made, and it reaches this point only after
   * all nine lookups have succeeded.
   */
  private ItemHouseManagerBinding(@NonNull ShadowLayout rootView, @NonNull View separator1,
      @NonNull View separator2, @NonNull View separator3, @NonNull TextView tvDeviceNumber,
      @NonNull TextView tvHomeName, @NonNull TextView tvHomeType, @NonNull TextView tvLocation,
      @NonNull TextView tvMemberNumber, @NonNull TextView tvRoomNumber) {
    this.rootView = rootView;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvHomeName = tvHomeName;
    this.tvHomeType = tvHomeType;
    this.tvLocation = tvLocation;
    this.tvMemberNumber = tvMemberNumber;
    this.tvRoomNumber = tvRoomNumber;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHouseManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHouseManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept false in this call because inflating with attach true would return the
    // parent, not the root that bind must receive. Passing the parent still lets its layout params
    // shape the root.
    View root = inflater.inflate(R.layout.item_house_manager, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHouseManagerBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is assigned before each lookup so that, after a break, it still identifies
    // the view that was not found, and the exception below can name it.
    missingId: {
      // The separators are typed as View, so any view class carrying these ids satisfies the
      // lookup.
      id = R.id.separator1;
      View separator1 = rootView.findViewById(id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = rootView.findViewById(id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = rootView.findViewById(id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.tv_device_number;
      TextView tvDeviceNumber = rootView.findViewById(id);
      if (tvDeviceNumber == null) {
        break missingId;
      }

      id = R.id.tv_home_name;
      TextView tvHomeName = rootView.findViewById(id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.tv_home_type;
      TextView tvHomeType = rootView.findViewById(id);
      if (tvHomeType == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_member_number;
      TextView tvMemberNumber = rootView.findViewById(id);
      if (tvMemberNumber == null) {
        break missingId;
      }

      id = R.id.tv_room_number;
      TextView tvRoomNumber = rootView.findViewById(id);
      if (tvRoomNumber == null) {
        break missingId;
      }

      // bind must be given a ShadowLayout; a different root class causes a ClassCastException at
      // this cast even though every child was found.
      return new ItemHouseManagerBinding((ShadowLayout) rootView, separator1, separator2,
          separator3, tvDeviceNumber, tvHomeName, tvHomeType, tvLocation, tvMemberNumber,
          tvRoomNumber);
    }
    // getResourceName returns the full package:id/entry name; for example, if only tv_room_number
    // is absent, the message ends with .../tv_room_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
