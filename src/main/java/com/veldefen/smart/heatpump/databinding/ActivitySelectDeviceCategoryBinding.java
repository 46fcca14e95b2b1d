/*
 * Holds typed references to the views of the activity_select_device_category layout: a search
 * EditText, a LinkageRecyclerView, and a nested DeviceConfigTypeBinding for the included
 * config_type_layout. An instance comes from inflate, which inflates the layout and passes its
 * root to bind, or from calling bind directly on a root that was inflated elsewhere. bind looks up
 * each required view by id in a fixed order. It throws a NullPointerException that names the first
 * id it cannot find.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;
import com.kunminx.linkage.LinkageRecyclerView;

public final class ActivitySelectDeviceCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DeviceConfigTypeBinding configTypeLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinkageRecyclerView linkageRecyclerView;

  private ActivitySelectDeviceCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceConfigTypeBinding configTypeLayout, @NonNull EditText etSearch,
      @NonNull LinkageRecyclerView linkageRecyclerView) {
    this.rootView = rootView;
    this.configTypeLayout = configTypeLayout;
    this.etSearch = etSearch;
    this.linkageRecyclerView = linkageRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not added to
    // any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the root afterwards, so bind always receives the
    // layout root and not the parent. The parent is still passed so the root picks up its layout
    // params. parent may be null only when attachToParent is false; otherwise addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_select_device_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDeviceCategoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      View configTypeLayout;
      id = R.id.config_type_layout;
      configTypeLayout = rootView.findViewById(id);
      if (configTypeLayout == null) {
        break missingId;
      }
      // The included layout is bound through its own class, which throws first if any of its three
      // text views is missing, before et_search is checked here.
      DeviceConfigTypeBinding binding_configTypeLayout = DeviceConfigTypeBinding.bind(configTypeLayout);

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.linkage_recycler_view;
      LinkageRecyclerView linkageRecyclerView = rootView.findViewById(id);
      if (linkageRecyclerView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type throws ClassCastException
      // at this cast.
      return new ActivitySelectDeviceCategoryBinding((ConstraintLayout) rootView,
          binding_configTypeLayout, etSearch, linkageRecyclerView);
    }
    // id holds the lookup that failed, for example R.id.et_search when only the search field is
    // absent. getResourceName turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
