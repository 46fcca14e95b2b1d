/*
 * Binds the fragment_device_scanned layout to typed fields, an add-device button and a recycler
 * view. inflate builds the view tree from the layout and hands its root to bind. bind looks up
 * both views by ID and throws if either is absent. Callers keep the returned object, reach the
 * views through its final fields, and use getRoot for the view to show.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;

public final class FragmentDeviceScannedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAddDevice;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentDeviceScannedBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnAddDevice, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnAddDevice = btnAddDevice;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceScannedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceScannedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params suited to it, but attaching stays
        // false here and is done by addView below. With attachToParent true and a null parent,
        // that addView call throws.
        View root = inflater.inflate(R.layout.fragment_device_scanned, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceScannedBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            id = R.id.btn_add_device;
            // The button is checked before the recycler view, so if both are absent the exception
            // names btn_add_device.
            Button btnAddDevice = rootView.findViewById(id);
            if (btnAddDevice == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; a root of another type throws
            // ClassCastException here.
            return new FragmentDeviceScannedBinding((LinearLayout) rootView, btnAddDevice,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
