/*
 * Exposes the views of the item_house_member layout: a FrameLayout root holding a ShadowLayout, a
 * FrameLayout named flDelete and three TextViews. inflate creates the tree and passes it to bind,
 * and bind may also wrap a tree that already exists. bind checks five ids in order and constructs
 * the binding only if all are present; otherwise it throws with the missing id's resource name.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dd.ShadowLayout;
import com.veldefen.smart.heatpump.R;

public final class ItemHouseMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShadowLayout deviceShadowLayout;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final TextView tvJoinTime;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvUserPhone;

  /**
   * Only bind calls this constructor, after every lookup has returned a view, which is what makes
   * the NonNull fields hold.
   */
  private ItemHouseMemberBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout deviceShadowLayout, @NonNull FrameLayout flDelete,
      @NonNull TextView tvJoinTime, @NonNull TextView tvNickName, @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.deviceShadowLayout = deviceShadowLayout;
    this.flDelete = flDelete;
    this.tvJoinTime = tvJoinTime;
    this.tvNickName = tvNickName;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHouseMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHouseMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded, since inflating with attach true returns the
    // parent and bind must receive the layout root itself.
    View root = inflater.inflate(R.layout.item_house_member, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHouseMemberBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, a break leaves it holding the first id that failed.
    // Example: if fl_delete is absent, the device_shadow_layout lookup has already succeeded and
    // the exception reports fl_delete.
    missingId: {
      id = R.id.device_shadow_layout;
      // findViewById searches only within rootView's own tree, so an id name that other layouts
      // also use does not clash here.
      ShadowLayout deviceShadowLayout = rootView.findViewById(id);
      if (deviceShadowLayout == null) {
        break missingId;
      }

      id = R.id.fl_delete;
      FrameLayout flDelete = rootView.findViewById(id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.tv_join_time;
      TextView tvJoinTime = rootView.findViewById(id);
      if (tvJoinTime == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = rootView.findViewById(id);
      if (tvUserPhone == null) {
        break missingId;
      }

      // The given root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemHouseMemberBinding((FrameLayout) rootView, deviceShadowLayout, flDelete,
          tvJoinTime, tvNickName, tvUserPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
