/*
 * Binds activity_house_member_manager: a LinearLayout root with a Button, a RecyclerView and four
 * TextViews. bind checks six IDs in the order the fields are declared and breaks to a single throw
 * on the first miss. A layout lacking several of them therefore reports only the earliest in that
 * order. All fields are final, so the references do not change after construction.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

/**
 * Holds the views of activity_house_member_manager.
 */
public final class ActivityHouseMemberManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInviteMember;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvHomeType;

  @NonNull
  public final TextView tvHouseName;

  @NonNull
  public final TextView tvNoAuth;

  @NonNull
  public final TextView tvSort;

  /**
   * Arguments are positional, and the four TextView parameters share a type. Their order must
   * match the call at the end of bind, because swapping two would still compile and bind the wrong
   * views.
   */
  private ActivityHouseMemberManagerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnInviteMember, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvHomeType, @NonNull TextView tvHouseName, @NonNull TextView tvNoAuth,
      @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.btnInviteMember = btnInviteMember;
    this.recyclerView = recyclerView;
    this.tvHomeType = tvHomeType;
    this.tvHouseName = tvHouseName;
    this.tvNoAuth = tvNoAuth;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseMemberManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseMemberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The manual addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_house_member_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseMemberManagerBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the throw after the block can name it.
    int id;
    missingId: {
      id = R.id.btn_invite_member;
      Button btnInviteMember = rootView.findViewById(id);
      if (btnInviteMember == null) {
        break missingId;
      }

      // The same R.id.recycler_view ID appears in other layouts in this package. findViewById
      // searches only this root's tree, so those other layouts do not affect the result.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_home_type;
      TextView tvHomeType = rootView.findViewById(id);
      if (tvHomeType == null) {
        break missingId;
      }

      id = R.id.tv_house_name;
      TextView tvHouseName = rootView.findViewById(id);
      if (tvHouseName == null) {
        break missingId;
      }

      // For example, if only tv_no_auth and tv_sort are absent, the break happens here with id set
      // to R.id.tv_no_auth, and tv_sort is never checked.
      id = R.id.tv_no_auth;
      TextView tvNoAuth = rootView.findViewById(id);
      if (tvNoAuth == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = rootView.findViewById(id);
      if (tvSort == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityHouseMemberManagerBinding((LinearLayout) rootView, btnInviteMember,
          recyclerView, tvHomeType, tvHouseName, tvNoAuth, tvSort);
    }
    // Turns the last-tried ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
