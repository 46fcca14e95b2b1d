/*
 * Binds the fragment_device_scanning layout, whose only required child is a RadarScanView. A
 * caller can inflate the layout or wrap an existing tree and reach that view without its own
 * lookup. inflate sizes the root for the given parent and then calls bind, which checks the one ID
 * and throws if it is absent.
 */
package com.veldefen.smart.heatpump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.view.widget.RadarScanView;

public final class FragmentDeviceScanningBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadarScanView radarScanView;

    private FragmentDeviceScanningBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadarScanView radarScanView) {
        this.rootView = rootView;
        this.radarScanView = radarScanView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceScanningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceScanningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from the parent while attaching is left to addView; attachToParent
        // true with a null parent throws there.
        View root = inflater.inflate(R.layout.fragment_device_scanning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceScanningBinding bind(@NonNull View rootView) {
        // With one view to find, no labelled block is needed; the check and throw sit inline.
        int id = R.id.radar_scan_view;
        RadarScanView radarScanView = rootView.findViewById(id);
        if (radarScanView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root view must be a ConstraintLayout; any other root type throws ClassCastException.
        return new FragmentDeviceScanningBinding((ConstraintLayout) rootView, radarScanView);
    }
}
