package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.veldefen.smart.heatpump.R;

/**
 * Holds the views of activity_account_security.
 */
public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etGesturePattern;

  @NonNull
  public final RadioGroup rgSecurityMode;

  private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave, @NonNull EditText etGesturePattern, @NonNull RadioGroup rgSecurityMode) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etGesturePattern = etGesturePattern;
    this.rgSecurityMode = rgSecurityMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_gesture_pattern;
      EditText etGesturePattern = rootView.findViewById(id);
      if (etGesturePattern == null) {
        break missingId;
      }

      id = R.id.rg_security_mode;
      RadioGroup rgSecurityMode = rootView.findViewById(id);
      if (rgSecurityMode == null) {
        break missingId;
      }

      return new ActivityAccountSecurityBinding((LinearLayout) rootView, btnSave, etGesturePattern, rgSecurityMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
