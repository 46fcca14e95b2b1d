/*
 * Binds fragment_ble_device_scanned, whose root is a SmartRefreshLayout holding an add device
 * Button and a RecyclerView. inflate builds the layout and calls bind, and bind can also wrap a
 * root inflated elsewhere. bind looks up the button and then the list, and throws a
 * NullPointerException with the missing id's name. smartRefreshLayout is the root itself and is
 * not looked up.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBleDeviceScannedBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView and getRoot, so refresh settings applied through either one act on the
   * one layout.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private FragmentBleDeviceScannedBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull Button btnAddDevice, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBleDeviceScannedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleDeviceScannedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request, so bind gets the
    // SmartRefreshLayout itself; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_ble_device_scanned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleDeviceScannedBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_add_device;
      Button btnAddDevice = rootView.findViewById(id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The type is inferred from the assignment, so a view with recycler_view that is not a
      // RecyclerView throws ClassCastException.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Assigned after both lookups, so a root of the wrong type is reported as ClassCastException
      // only once btn_add_device and recycler_view have been found.
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentBleDeviceScannedBinding((SmartRefreshLayout) rootView, btnAddDevice,
          recyclerView, smartRefreshLayout);
    }
    // Reached only through a failed lookup, so id is R.id.btn_add_device or R.id.recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
