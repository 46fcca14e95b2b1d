/*
 * Binds the activity_eng_mode layout, a LinearLayout root holding a login Button and two EditText
 * fields, all exposed as public final fields. The inflate overloads build the view tree and
 * delegate to bind. bind resolves the three ids in order and either returns a populated instance
 * or throws naming the first id it could not find.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class ActivityEngModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etAccountInput;

  @NonNull
  public final EditText etPwdInput;

  private ActivityEngModeBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etAccountInput, @NonNull EditText etPwdInput) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etAccountInput = etAccountInput;
    this.etPwdInput = etPwdInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEngModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEngModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. Attaching to parent happens in
    // the next step, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_eng_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEngModeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set for the error below.
    int id;
    missingId: {
      id = R.id.btn_login;
      // btn_login is checked first, so when several views are absent it is the one named in the
      // error.
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_account_input;
      EditText etAccountInput = rootView.findViewById(id);
      if (etAccountInput == null) {
        break missingId;
      }

      id = R.id.et_pwd_input;
      EditText etPwdInput = rootView.findViewById(id);
      if (etPwdInput == null) {
        break missingId;
      }

      // The cast runs only once all three lookups pass, so a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ActivityEngModeBinding((LinearLayout) rootView, btnLogin, etAccountInput,
          etPwdInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
