/*
 * Holds typed references into the item_room_manager layout: a ShadowLayout root, a separator kept
 * as plain View, and three TextViews. The inflate overloads produce the tree and pass it to bind,
 * or a caller can bind an existing tree. bind looks up each child and either returns a fully
 * populated binding or throws naming the absent id.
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

public final class ItemRoomManagerBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final View separator1;

  @NonNull
  public final TextView tvDeviceNumber;

  @NonNull
  public final TextView tvHomeType;

  @NonNull
  public final TextView tvRoomName;

  /**
   * Private, so every instance comes from bind after all four children were found.
   */
  private ItemRoomManagerBinding(@NonNull ShadowLayout rootView, @NonNull View separator1,
      @NonNull TextView tvDeviceNumber, @NonNull TextView tvHomeType,
      @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.separator1 = separator1;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvHomeType = tvHomeType;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not forwarded to inflate, which would otherwise return the parent; bind needs
    // the layout root.
    View root = inflater.inflate(R.layout.item_room_manager, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomManagerBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break leaves the failing id in it. Example: with
    // separator1 and tv_device_number found but tv_home_type absent, the message ends with
    // package:id/tv_home_type.
    missingId: {
      id = R.id.separator1;
      // Typed as View, so any view class with this id satisfies the lookup.
      View separator1 = rootView.findViewById(id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.tv_device_number;
      TextView tvDeviceNumber = rootView.findViewById(id);
      if (tvDeviceNumber == null) {
        break missingId;
      }

      id = R.id.tv_home_type;
      TextView tvHomeType = rootView.findViewById(id);
      if (tvHomeType == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      // bind's argument must be a ShadowLayout; otherwise ClassCastException.
      return new ItemRoomManagerBinding((ShadowLayout) rootView, separator1, tvDeviceNumber,
          tvHomeType, tvRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
