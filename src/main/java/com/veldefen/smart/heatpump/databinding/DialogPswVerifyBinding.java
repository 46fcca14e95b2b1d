/*
 * Binds the dialog_psw_verify layout, a RelativeLayout with cancel and confirm buttons, an error
 * label, a DotEditText password field, a label text view and a separator. inflate builds the
 * layout and passes the root to bind, and bind can also wrap a root inflated elsewhere. bind
 * checks six ids in order and throws a NullPointerException naming the first absent one, so every
 * field of a returned instance is set.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.widget.DotEditText;

public final class DialogPswVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  /**
   * Looked up like the others, so the layout must contain error_label whether or not an error is
   * shown; bind does not change its visibility.
   */
  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final DotEditText etPswView;

  @NonNull
  public final TextView tvModifyNameLabel;

  /**
   * Typed as plain View, so any widget with the view_separator id passes the lookup.
   */
  @NonNull
  public final View viewSeparator;

  private DialogPswVerifyBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull TextView errorLabel, @NonNull DotEditText etPswView,
      @NonNull TextView tvModifyNameLabel, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.errorLabel = errorLabel;
    this.etPswView = etPswView;
    this.tvModifyNameLabel = tvModifyNameLabel;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPswVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPswVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so bind always receives the layout root, then adds it to parent only
    // when attachToParent is true; a null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.dialog_psw_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPswVerifyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // R.id constants are shared across layouts, so cancel, confirm and view_separator are the
      // same ids the edit input dialog binding uses; each lookup still searches only this root's
      // subtree.
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.error_label;
      TextView errorLabel = rootView.findViewById(id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.et_psw_view;
      // The assignment fixes the type, so a view with et_psw_view that is not a DotEditText throws
      // ClassCastException.
      DotEditText etPswView = rootView.findViewById(id);
      if (etPswView == null) {
        break missingId;
      }

      id = R.id.tv_modify_name_label;
      TextView tvModifyNameLabel = rootView.findViewById(id);
      if (tvModifyNameLabel == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = rootView.findViewById(id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here after all
      // six lookups succeed.
      return new DialogPswVerifyBinding((RelativeLayout) rootView, cancel, confirm, errorLabel,
          etPswView, tvModifyNameLabel, viewSeparator);
    }
    // For example, if error_label is missing, cancel and confirm pass, id is left at
    // R.id.error_label, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
