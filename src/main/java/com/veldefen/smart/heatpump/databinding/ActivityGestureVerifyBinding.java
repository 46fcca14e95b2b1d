/*
 * Binds activity_gesture_verify: a LinearLayout root holding a Button, an EditText and a TextView.
 * bind looks the three up in a fixed order and stops at the first one missing, so the exception
 * names only that ID. The private constructor runs only when all three are present.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

/**
 * Holds the three views of activity_gesture_verify.
 */
public final class ActivityGestureVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGestureConfirm;

  @NonNull
  public final EditText etGesturePattern;

  @NonNull
  public final TextView tvGestureTip;

  /**
   * Private; every argument has already been null-checked by bind before this runs.
   */
  private ActivityGestureVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGestureConfirm, @NonNull EditText etGesturePattern,
      @NonNull TextView tvGestureTip) {
    this.rootView = rootView;
    this.btnGestureConfirm = btnGestureConfirm;
    this.etGesturePattern = etGesturePattern;
    this.tvGestureTip = tvGestureTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGestureVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGestureVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gesture_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGestureVerifyBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after the block can still read the last ID
    // tried.
    int id;
    missingId: {
      id = R.id.btn_gesture_confirm;
      Button btnGestureConfirm = rootView.findViewById(id);
      if (btnGestureConfirm == null) {
        break missingId;
      }

      // Each step reassigns id before its lookup. For example, if the button is found but
      // et_gesture_pattern is not, the break leaves id at R.id.et_gesture_pattern and
      // tv_gesture_tip is never looked up.
      id = R.id.et_gesture_pattern;
      EditText etGesturePattern = rootView.findViewById(id);
      if (etGesturePattern == null) {
        break missingId;
      }

      id = R.id.tv_gesture_tip;
      TextView tvGestureTip = rootView.findViewById(id);
      if (tvGestureTip == null) {
        break missingId;
      }

      return new ActivityGestureVerifyBinding((LinearLayout) rootView, btnGestureConfirm,
          etGesturePattern, tvGestureTip);
    }
    // getResourceName resolves the failing ID into its package:type/name form, so the message
    // shows a readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
