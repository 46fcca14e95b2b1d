/*
 * Gives typed access to the widget_te_edit_text layout: a LinearLayout root holding an EditText,
 * two ImageViews and two TextViews. inflate builds the tree and bind resolves each child by ID,
 * throwing with the resource name of the first one it cannot find. Every public field is therefore
 * set once construction succeeds.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class WidgetTeEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCommon;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivLeft;

  /**
   * Not a separate child. bind assigns the root itself here, so llContainer and getRoot() are the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView rightClickView;

  @NonNull
  public final TextView tvRight;

  private WidgetTeEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText etCommon,
      @NonNull ImageView ivClear, @NonNull ImageView ivLeft, @NonNull LinearLayout llContainer,
      @NonNull TextView rightClickView, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.etCommon = etCommon;
    this.ivClear = ivClear;
    this.ivLeft = ivLeft;
    this.llContainer = llContainer;
    this.rightClickView = rightClickView;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTeEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTeEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout root for bind. Attaching is
    // done by hand afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_te_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTeEditTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order: et_common, iv_clear, iv_left, right_click_view, tv_right. Each
    // sets id first, so a break leaves id pointing at the first view that was not found.
    missingId: {
      id = R.id.et_common;
      EditText etCommon = rootView.findViewById(id);
      if (etCommon == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      // The container is the cast root, not a findViewById result, so id is not changed here. A
      // non-LinearLayout root throws ClassCastException at this point, not the missing-view
      // exception.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.right_click_view;
      TextView rightClickView = rootView.findViewById(id);
      if (rightClickView == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      return new WidgetTeEditTextBinding((LinearLayout) rootView, etCommon, ivClear, ivLeft,
          llContainer, rightClickView, tvRight);
    }
    // getResourceName turns the numeric ID into its package:type/name text so the exception names
    // the layout child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
