/*
 * Adds two requests to the home page view model: the unread message count, posted as an Integer,
 * and a device lookup by MAC, whose reply or failure message is posted as text. Every inherited
 * house, room and device request stays available unchanged.
 */
package com.veldefen.smart.heatpump.vm.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Home tab (VeldefenMainActivity): HomePageViewModel plus the unread message count and the
 * device detail of a scanned code.
 */
public class VeldefenHomePageViewModel extends HomePageViewModel {
    /**
     * Holds the parsed unread count; the field has the same name as the method
     * getUnreadMessageCount, which fills it.
     */
    private final MutableLiveData<Integer> getUnreadMessageCount = new MutableLiveData<>();
    private final MutableLiveData<String> deviceDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deviceDetailFailedLiveData = new MutableLiveData<>();

    public VeldefenHomePageViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getGetUnreadMessageCount() {
        return getUnreadMessageCount;
    }

    public MutableLiveData<String> getDeviceDetailLiveData() {
        return deviceDetailLiveData;
    }

    public MutableLiveData<String> getDeviceDetailFailedLiveData() {
        return deviceDetailFailedLiveData;
    }

    public void getUnreadMessageCount() {
        // The reply data is parsed with Integer.parseInt, so "3" posts 3; the value is set on
        // success only, as no failure callback is given.
        post(HttpPathConstant.getUnreadMessageCountUrl, null,
                response -> getUnreadMessageCount.setValue(Integer.parseInt(response.getData())));
    }

    /** The scanned code is sent as the device MAC: {code, product:{id, connectType, deviceIcon}}. */
    public void getDetailByMac(String mac) {
        Map<String, Object> body = new HashMap<>();
        body.put("mac", mac);
        post(HttpPathConstant.getDetailByMacUrl, body,
                response -> deviceDetailLiveData.setValue(response.getData()),
                response -> deviceDetailFailedLiveData.setValue(response.getMsg()));
    }
}
