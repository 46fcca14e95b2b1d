/*
 * Wraps the item_house_select layout, a LinearLayout root with two ImageViews and one TextView, in
 * an object with final typed fields. The inflate overloads build the tree and then call bind. bind
 * verifies every child before it constructs the binding.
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
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class ItemHouseSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivHomeRole;

  @NonNull
  public final TextView tvHomeName;

  private ItemHouseSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChecked,
      @NonNull ImageView ivHomeRole, @NonNull TextView tvHomeName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivHomeRole = ivHomeRole;
    this.tvHomeName = tvHomeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHouseSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHouseSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately below, so the
    // value returned here stays the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_house_select, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHouseSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_checked, iv_home_role, tv_home_name; because id is assigned
    // before each search, a break leaves it naming the first one not found.
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = rootView.findViewById(id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_home_role;
      ImageView ivHomeRole = rootView.findViewById(id);
      if (ivHomeRole == null) {
        break missingId;
      }

      id = R.id.tv_home_name;
      TextView tvHomeName = rootView.findViewById(id);
      if (tvHomeName == null) {
        break missingId;
      }

      // bind requires the root to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new ItemHouseSelectBinding((LinearLayout) rootView, ivChecked, ivHomeRole, tvHomeName);
    }
    // For example, if only tv_home_name is absent, the message ends with its full
    // package:id/tv_home_name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
