/*
 * Binds the profile-info layout to typed, final view references: an avatar image, its edit
 * indicator, a list, a label and a top background view. The inflate overloads build the tree from
 * activity_me_info and pass it to bind, which can also be called on an existing tree. bind checks
 * the five children in field order and throws on the first one that is missing, so every field of
 * a returned instance is non-null.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMeInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarEditIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAvatarLabel;

  /**
   * Typed as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View vTopBg;

  private ActivityMeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivAvatarEditIndicator,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAvatarLabel, @NonNull View vTopBg) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarEditIndicator = ivAvatarEditIndicator;
    this.recyclerView = recyclerView;
    this.tvAvatarLabel = tvAvatarLabel;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent only supplies layout params, and attaching happens in
    // the step below.
    View root = inflater.inflate(R.layout.activity_me_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeInfoBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_edit_indicator;
      ImageView ivAvatarEditIndicator = rootView.findViewById(id);
      if (ivAvatarEditIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_avatar_label;
      TextView tvAvatarLabel = rootView.findViewById(id);
      if (tvAvatarLabel == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View vTopBg = rootView.findViewById(id);
      if (vTopBg == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups succeed, so a root that is not a
      // ConstraintLayout passes every check and then fails with ClassCastException.
      return new ActivityMeInfoBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarEditIndicator,
          recyclerView, tvAvatarLabel, vTopBg);
    }
    // id names the first missing view, because each step sets id before searching for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
