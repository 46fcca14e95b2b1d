/*
 * Binds the activity_logic_delete_account layout: a LinearLayout root with a confirm Button, a
 * DotEditText input and a TextView, held in public final fields. bind resolves btn_confirm,
 * et_sms_input and tv_phone_number in that order and throws on the first absent one. Both inflate
 * overloads finish by calling bind.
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
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.widget.DotEditText;

public final class ActivityLogicDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final DotEditText etSmsInput;

  @NonNull
  public final TextView tvPhoneNumber;

  private ActivityLogicDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull DotEditText etSmsInput, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etSmsInput = etSmsInput;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogicDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogicDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the result is the layout root. A true attachToParent
    // then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_logic_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogicDeleteAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set for the error below.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_sms_input;
      DotEditText etSmsInput = rootView.findViewById(id);
      if (etSmsInput == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check: a root of another type fails with
      // ClassCastException only after all three views are found.
      return new ActivityLogicDeleteAccountBinding((LinearLayout) rootView, btnConfirm,
          etSmsInput, tvPhoneNumber);
    }
    // Thrown as a NullPointerException carrying the name of the missing id; e.g. it names
    // tv_phone_number when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
