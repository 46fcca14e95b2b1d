/*
 * Holds typed references to the views of the item_simple_label layout: a ConstraintLayout root
 * with two images, two text views and a divider view. The inflate overloads build the view tree
 * and pass its root to bind. bind looks up each child by ID and throws if any is absent, so every
 * public field is non-null once an instance exists.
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
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class ItemSimpleLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, cast in bind, so it and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivLabelIcon;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelValue;

  @NonNull
  public final View vDivider;

  private ItemSimpleLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivLabelIcon,
      @NonNull ImageView ivRightArrow, @NonNull TextView tvLabel, @NonNull TextView tvLabelValue,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivLabelIcon = ivLabelIcon;
    this.ivRightArrow = ivRightArrow;
    this.tvLabel = tvLabel;
    this.tvLabelValue = tvLabelValue;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false makes the returned View the layout's own root, which bind
   * can cast, while parent still supplies layout params. When attachToParent is true, parent must
   * be non-null because addView is called on it directly.
   */
  @NonNull
  public static ItemSimpleLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_simple_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleLabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before calling findViewById. Breaking out of this block
    // therefore leaves id naming the first missing view, and getResourceName turns it into
    // readable text for the exception. A root that is not a ConstraintLayout fails earlier, with a
    // ClassCastException from the cast.
    missingId: {
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.iv_label_icon;
      ImageView ivLabelIcon = rootView.findViewById(id);
      if (ivLabelIcon == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = rootView.findViewById(id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_label_value;
      TextView tvLabelValue = rootView.findViewById(id);
      if (tvLabelValue == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root is passed twice, once as the private
      // root and once as clContainer.
      return new ItemSimpleLabelBinding((ConstraintLayout) rootView, clContainer, ivLabelIcon,
          ivRightArrow, tvLabel, tvLabelValue, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
