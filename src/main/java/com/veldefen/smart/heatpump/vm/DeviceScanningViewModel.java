package com.veldefen.smart.heatpump.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * The scan fragments share DeviceScanViewModel; this one holds nothing.
 */
public class DeviceScanningViewModel extends BaseViewModel {
    public DeviceScanningViewModel(@NonNull Application application) {
        super(application);
    }
}
