/*
 * Binds the dialog_home_select layout, a ConstraintLayout holding a RecyclerView and two text
 * views, tv_create_family and tv_family_manage. inflate builds the layout and passes the root to
 * bind, and bind can also wrap an existing root. bind checks the three ids in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class DialogHomeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id, so it is a child of the root and not the root itself.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCreateFamily;

  @NonNull
  public final TextView tvFamilyManage;

  private DialogHomeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCreateFamily,
      @NonNull TextView tvFamilyManage) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvCreateFamily = tvCreateFamily;
    this.tvFamilyManage = tvFamilyManage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that bind receives it directly. It is added to
    // parent afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_home_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeSelectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The search covers the whole subtree, so a nested view with recycler_view can satisfy it.
      // The type comes from the assignment: a view with this id that is not a RecyclerView throws
      // ClassCastException.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_create_family;
      TextView tvCreateFamily = rootView.findViewById(id);
      if (tvCreateFamily == null) {
        break missingId;
      }

      id = R.id.tv_family_manage;
      TextView tvFamilyManage = rootView.findViewById(id);
      if (tvFamilyManage == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise, after
      // all three lookups have passed.
      return new DialogHomeSelectBinding((ConstraintLayout) rootView, recyclerView, tvCreateFamily,
          tvFamilyManage);
    }
    // If tv_family_manage alone is absent, the first two lookups pass, id stays
    // R.id.tv_family_manage, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
