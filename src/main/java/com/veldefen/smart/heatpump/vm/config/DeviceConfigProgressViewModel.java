/*
 * Asks the server whether a device has come online under a given bind code and publishes the
 * device record once it has. Each bindByRandomCode call is a single request, so any repeated
 * polling is up to the caller. bindSuccess changes only when a reply carries data.
 */
package com.veldefen.smart.heatpump.vm.config;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Hotspot pairing: asks whether a device came online with the bind code. The server answers no
 * data until then; the device record (JSON text with id, deviceName) goes to bindSuccess.
 */
public class DeviceConfigProgressViewModel extends BaseViewModel {
    /**
     * Set from each reply that carries data. Replies with no data leave it untouched.
     */
    private final MutableLiveData<String> bindSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> randomCodeLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> randomCodeFailedLiveData = new MutableLiveData<>();

    public DeviceConfigProgressViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getBindSuccessLiveData() {
        return bindSuccessLiveData;
    }

    public MutableLiveData<String> getRandomCodeLiveData() {
        return randomCodeLiveData;
    }

    public MutableLiveData<String> getRandomCodeFailedLiveData() {
        return randomCodeFailedLiveData;
    }

    public void bindByRandomCode(String randomCode) {
        Map<String, Object> query = new HashMap<>();
        query.put("code", randomCode);
        get(HttpPathConstant.bindByRandomCodUrl, query, response -> {
            // Null or empty data means the device has not bound yet, so nothing is posted and the
            // caller goes on asking; TextUtils.isEmpty covers both cases.
            if (!TextUtils.isEmpty(response.getData())) bindSuccessLiveData.setValue(response.getData());
        }, null);
    }
}
