/*
 * Binds the dialog_app_update layout, giving typed access to its version texts, description and
 * header areas, progress bar and progress area, update button and cancel image. inflate builds the
 * layout and passes the root to bind; bind can also be called on a root inflated elsewhere. bind
 * looks up ten views by id in a fixed order and stops at the first absent one, throwing a
 * NullPointerException with that id's resource name. newVersionNoticeHeader is taken from the root
 * rather than looked up, so it and getRoot return the same ConstraintLayout.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView newAppVersion;

  @NonNull
  public final TextView newFunctionHeader;

  @NonNull
  public final TextView newVersionNotice;

  /**
   * This is the whole dialog root, so setting it GONE or INVISIBLE hides every other view bound
   * here.
   */
  @NonNull
  public final ConstraintLayout newVersionNoticeHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button updateBtn;

  /**
   * Found by id inside the root, so unlike newVersionNoticeHeader it is a descendant and not the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout updateDescribeArea;

  @NonNull
  public final ConstraintLayout updateHeaderArea;

  @NonNull
  public final TextView updateInfoDescribe;

  @NonNull
  public final LinearLayout updateProgressArea;

  @NonNull
  public final ImageView viewCancel;

  private DialogAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView newAppVersion, @NonNull TextView newFunctionHeader,
      @NonNull TextView newVersionNotice, @NonNull ConstraintLayout newVersionNoticeHeader,
      @NonNull ProgressBar progressBar, @NonNull Button updateBtn,
      @NonNull ConstraintLayout updateDescribeArea, @NonNull ConstraintLayout updateHeaderArea,
      @NonNull TextView updateInfoDescribe, @NonNull LinearLayout updateProgressArea,
      @NonNull ImageView viewCancel) {
    this.rootView = rootView;
    this.newAppVersion = newAppVersion;
    this.newFunctionHeader = newFunctionHeader;
    this.newVersionNotice = newVersionNotice;
    this.newVersionNoticeHeader = newVersionNoticeHeader;
    this.progressBar = progressBar;
    this.updateBtn = updateBtn;
    this.updateDescribeArea = updateDescribeArea;
    this.updateHeaderArea = updateHeaderArea;
    this.updateInfoDescribe = updateInfoDescribe;
    this.updateProgressArea = updateProgressArea;
    this.viewCancel = viewCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true. A null
    // parent in that case throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.new_app_version;
      TextView newAppVersion = rootView.findViewById(id);
      if (newAppVersion == null) {
        break missingId;
      }

      id = R.id.new_function_header;
      TextView newFunctionHeader = rootView.findViewById(id);
      if (newFunctionHeader == null) {
        break missingId;
      }

      id = R.id.new_version_notice;
      TextView newVersionNotice = rootView.findViewById(id);
      if (newVersionNotice == null) {
        break missingId;
      }

      // Taking the root here means there is no lookup between new_version_notice and progress_bar.
      // A root that is not a ConstraintLayout throws ClassCastException at this point, after three
      // lookups have already succeeded.
      ConstraintLayout newVersionNoticeHeader = (ConstraintLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.update_btn;
      Button updateBtn = rootView.findViewById(id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.update_describe_area;
      // findViewById infers its type from the assignment, so a view with this id that is not a
      // ConstraintLayout throws ClassCastException rather than taking the missing-id path.
      ConstraintLayout updateDescribeArea = rootView.findViewById(id);
      if (updateDescribeArea == null) {
        break missingId;
      }

      id = R.id.update_header_area;
      ConstraintLayout updateHeaderArea = rootView.findViewById(id);
      if (updateHeaderArea == null) {
        break missingId;
      }

      id = R.id.update_info_describe;
      TextView updateInfoDescribe = rootView.findViewById(id);
      if (updateInfoDescribe == null) {
        break missingId;
      }

      id = R.id.update_progress_area;
      LinearLayout updateProgressArea = rootView.findViewById(id);
      if (updateProgressArea == null) {
        break missingId;
      }

      id = R.id.view_cancel;
      ImageView viewCancel = rootView.findViewById(id);
      if (viewCancel == null) {
        break missingId;
      }

      // Every view argument is non-null here; the root is passed twice, once as rootView and once
      // as newVersionNoticeHeader.
      return new DialogAppUpdateBinding((ConstraintLayout) rootView, newAppVersion,
          newFunctionHeader, newVersionNotice, newVersionNoticeHeader, progressBar, updateBtn,
          updateDescribeArea, updateHeaderArea, updateInfoDescribe, updateProgressArea, viewCancel);
    }
    // Example: with every view present except view_cancel, the nine earlier lookups pass, id ends
    // as R.id.view_cancel, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
