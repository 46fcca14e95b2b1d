/*
 * Binds the dialog_edit_input layout, a RelativeLayout with a title, a DotEditText input, cancel
 * and confirm buttons and a separator view. inflate builds the layout and hands the root to bind,
 * and bind can also wrap a root inflated elsewhere. bind checks all five ids in order and throws a
 * NullPointerException naming the first absent one, so a returned instance has every field set.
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

public final class DialogEditInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final DotEditText etEditInput;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any widget carrying the view_separator id satisfies the lookup.
   */
  @NonNull
  public final View viewSeparator;

  private DialogEditInputBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull DotEditText etEditInput, @NonNull TextView tvTitle,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.etEditInput = etEditInput;
    this.tvTitle = tvTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root to parent only on request, so bind gets the
    // layout root either way; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_edit_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditInputBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup searches the whole subtree under rootView and returns the first match for the
      // id.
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

      id = R.id.et_edit_input;
      // The assignment fixes the expected type, so a view with et_edit_input that is not a
      // DotEditText throws ClassCastException.
      DotEditText etEditInput = rootView.findViewById(id);
      if (etEditInput == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = rootView.findViewById(id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though every lookup succeeded.
      return new DialogEditInputBinding((RelativeLayout) rootView, cancel, confirm, etEditInput,
          tvTitle, viewSeparator);
    }
    // id still holds the failed lookup, for example R.id.tv_title when only the title is missing,
    // and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
