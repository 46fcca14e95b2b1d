/*
 * Serves one room's device page. The device list is read straight from the UserCacheBean device
 * cache; power switching, deleting and the plug-in version query each post to the cloud API
 * through the base class and report through their own pair of success and failure LiveData. A
 * successful power change is written into that cache in the form of a status push before observers
 * hear of it, so a later getRoomDeviceList shows the new state.
 */
package com.veldefen.smart.heatpump.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.bean.cache.PluginCacheBean;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One room page: its devices come from the house device list cached by the home tab (kept up to
 * date by the WebSocket pushes); power switching, deleting and the plug-in list.
 */
public class DeviceListViewModel extends BaseViewModel {
    /**
     * Each action has its own success and failure LiveData, so observers tell outcomes apart by
     * which one fires.
     */
    private final MutableLiveData<List<HashMap<String, Object>>> deviceListLiveData = new MutableLiveData<>();
    private final MutableLiveData<HashMap<String, String>> controlDevicePowerLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> controlDevicePowerFailedLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deleteDeviceLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deleteDeviceFailedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Object>> getPluginLatestVersionLiveData = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Object>> getPluginLatestVersionFailedLiveData = new MutableLiveData<>();

    public DeviceListViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<HashMap<String, Object>>> getDeviceListLiveData() {
        return deviceListLiveData;
    }

    public MutableLiveData<HashMap<String, String>> getControlDevicePowerLiveData() {
        return controlDevicePowerLiveData;
    }

    public MutableLiveData<String> getControlDevicePowerFailedLiveData() {
        return controlDevicePowerFailedLiveData;
    }

    public MutableLiveData<String> getDeleteDeviceLiveData() {
        return deleteDeviceLiveData;
    }

    public MutableLiveData<String> getDeleteDeviceFailedLiveData() {
        return deleteDeviceFailedLiveData;
    }

    public MutableLiveData<Map<String, Object>> getGetPluginLatestVersionLiveData() {
        return getPluginLatestVersionLiveData;
    }

    public MutableLiveData<Map<String, Object>> getGetPluginLatestVersionFailedLiveData() {
        return getPluginLatestVersionFailedLiveData;
    }

    public void getRoomDeviceList(long roomId) {
        // Synchronous, and setValue requires the main thread.
        deviceListLiveData.setValue(UserCacheBean.DeviceListBean.getInstance().getDeviceList(roomId));
    }

    /** onOff 0/1; on success the cached list gets the new state too. */
    public void controlDevicePower(String deviceId, int onOff) {
        // The request sends the state under "onoff", e.g. {"deviceId": "d1", "params": {"onoff":
        // 1}}; the same params object is reused in the cache update below.
        JSONObject params = new JSONObject().fluentPut("onoff", onOff);
        Map<String, Object> body = new HashMap<>();
        body.put("deviceId", deviceId);
        body.put("params", params);
        post(HttpPathConstant.controlDeviceUrl, body, response -> {
            // Same shape as a WebSocket status push.
            JSONObject data = new JSONObject().fluentPut("params", params)
                    .fluentPut("device", new JSONObject().fluentPut("deviceId", deviceId));
            // For device "d1" switched on, the text handed over is {"data": {"params": {"onoff":
            // 1}, "device": {"deviceId": "d1"}}}.
            UserCacheBean.DeviceListBean.getInstance().updateDeviceStatus(
                    new JSONObject().fluentPut("data", data).toJSONString());
            // Observers get strings, e.g. {"deviceId": "d1", "onOff": "1"}; this key differs in
            // case from the request's "onoff".
            HashMap<String, String> result = new HashMap<>();
            result.put("deviceId", deviceId);
            result.put("onOff", String.valueOf(onOff));
            // Set after the cache update, so an observer that rereads the cache sees the new
            // state.
            controlDevicePowerLiveData.setValue(result);
        }, response -> controlDevicePowerFailedLiveData.setValue(response.getMsg()));
    }

    public void deleteDevice(String deviceId) {
        Map<String, Object> body = new HashMap<>();
        body.put("deviceId", deviceId);
        // On success only the deleted id is emitted, for the page to drop that card; on failure
        // the server message, already shown as a toast by the base class.
        post(HttpPathConstant.deleteDeviceUrl, body,
                response -> deleteDeviceLiveData.setValue(deviceId),
                response -> deleteDeviceFailedLiveData.setValue(response.getMsg()));
    }

    /** Fills the plug-in cache, then hands back {psId, deviceId} whatever the outcome. */
    public void getPluginLatestVersion(int pluginId, String deviceId) {
        // Built before the request so both outcomes carry the same {psId, deviceId}, letting the
        // page go on with the chosen device either way.
        Map<String, Object> result = new HashMap<>();
        result.put("psId", pluginId);
        result.put("deviceId", deviceId);
        // Sent without a body; the ids are only echoed back.
        post(HttpPathConstant.getPluginLatestVersionUrl, null, response -> {
            // Cached before the success value is set, so observers find the new plug-in list
            // already in place.
            PluginCacheBean.getInstance().setPluginList(response.getData());
            getPluginLatestVersionLiveData.setValue(result);
        }, response -> getPluginLatestVersionFailedLiveData.setValue(result));
    }
}
