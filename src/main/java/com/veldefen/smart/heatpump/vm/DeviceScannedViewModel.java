package com.veldefen.smart.heatpump.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * The scan fragments share DeviceScanViewModel; this one holds nothing.
 */
public class DeviceScannedViewModel extends BaseViewModel {
    public DeviceScannedViewModel(@NonNull Application application) {
        super(application);
    }
}
