/*
 * Runs a BLE scan through the FastBLE BleManager and publishes the result once: devices seen
 * during the scan are ignored and only the finished list is posted, as a copy.
 */
package com.veldefen.smart.heatpump.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * BLE scan shared by the scan screen and its fragments: each finished scan posts the devices found.
 */
public class DeviceScanViewModel extends BaseViewModel {
    private final MutableLiveData<List<BleDevice>> scanResultLiveData = new MutableLiveData<>();

    public DeviceScanViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<BleDevice>> getScanResultLiveData() {
        return scanResultLiveData;
    }

    public void scanDevices() {
        // Initialised with the application context on every call, before the scan starts.
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Copied so the posted list does not change with the library's own list; setValue
                // needs this callback on the main thread.
                scanResultLiveData.setValue(new ArrayList<>(scanResultList));
            }
        });
    }
}
