/*
 * Fetches one house's device list with a GET and posts the reply's data string as it is, leaving
 * parsing to the observer.
 */
package com.veldefen.smart.heatpump.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * My devices: the device list of one house, as its JSON text.
 */
public class MyDevicesViewModel extends BaseViewModel {
    private final MutableLiveData<String> deviceListLiveData = new MutableLiveData<>();

    public MyDevicesViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getDeviceListLiveData() {
        return deviceListLiveData;
    }

    /**
     * The id goes as query parameter houseId; with no failure callback, an error only shows the
     * server message as a toast and the LiveData keeps its old value.
     */
    public void getDeviceList(long houseId) {
        Map<String, Object> query = new HashMap<>();
        query.put("houseId", houseId);
        get(HttpPathConstant.deviceListUrl, query, response -> deviceListLiveData.setValue(response.getData()), null);
    }
}
