package com.veldefen.smart.heatpump.vm.config;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * BLE pairing: the same bind poll as the hotspot path (the device's BLE name is not needed).
 */
public class BleDeviceConfigProgressViewModel extends DeviceConfigProgressViewModel {

    public BleDeviceConfigProgressViewModel(@NonNull Application application) {
        super(application);
    }

    public void bindByRandomCode(String randomCode, String deviceName) {
        bindByRandomCode(randomCode);
    }
}
