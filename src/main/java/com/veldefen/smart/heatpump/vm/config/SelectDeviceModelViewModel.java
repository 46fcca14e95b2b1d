/*
 * Serves model selection and the scan path: it lists the device models of a category, looks a
 * device up, and binds it to a room. getDetailByMac and findDeviceByDeviceKey each publish the
 * reply's data text, or on failure the reply's message, on a paired LiveData. updateDeviceRoom
 * then posts the same body that DeviceBindSuccessViewModel builds. Each request stands alone, so
 * the caller chains them by observing one result before making the next call. The model list is
 * the only request without a failure channel.
 */
package com.veldefen.smart.heatpump.vm.config;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device models of a category, and the QR path: device by MAC ({code, product}), device by its
 * code ({id, deviceName, bandUsers}), then binding it to a room. Results are JSON text; failures
 * carry the reply's message.
 */
public class SelectDeviceModelViewModel extends BaseViewModel {
    /**
     * Model list for the last requested category; a later call replaces it.
     */
    private final MutableLiveData<List<HashMap<String, Object>>> deviceModelListLiveData = new MutableLiveData<>();
    /**
     * Device found by MAC, as raw JSON text; its failure twin holds the reply's message.
     */
    private final MutableLiveData<String> deviceDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deviceDetailFailedLiveData = new MutableLiveData<>();
    /**
     * Device found by its key, as raw JSON text.
     */
    private final MutableLiveData<String> findDeviceLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> findDeviceFailedLiveData = new MutableLiveData<>();
    /**
     * Room binding result; the request body and endpoint are the same as in
     * DeviceBindSuccessViewModel.
     */
    private final MutableLiveData<String> updateDeviceRoomLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateDeviceRoomFailedLiveData = new MutableLiveData<>();

    public SelectDeviceModelViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<HashMap<String, Object>>> getDeviceModelListLiveData() {
        return deviceModelListLiveData;
    }

    public MutableLiveData<String> getDeviceDetailLiveData() {
        return deviceDetailLiveData;
    }

    public MutableLiveData<String> getDeviceDetailFailedLiveData() {
        return deviceDetailFailedLiveData;
    }

    public MutableLiveData<String> getFindDeviceLiveData() {
        return findDeviceLiveData;
    }

    public MutableLiveData<String> getFindDeviceFailedLiveData() {
        return findDeviceFailedLiveData;
    }

    public MutableLiveData<String> getUpdateDeviceRoomLiveData() {
        return updateDeviceRoomLiveData;
    }

    public MutableLiveData<String> getUpdateDeviceRoomFailedLiveData() {
        return updateDeviceRoomFailedLiveData;
    }

    /** categoryId 0 lists every model. */
    public void getDeviceModelList(int categoryId) {
        Map<String, Object> query = new HashMap<>();
        // The id goes into the query as an int, so 0 is sent as a real value rather than dropped.
        query.put("categoryId", categoryId);
        get(HttpPathConstant.deviceModelListUrl, query,
                response -> deviceModelListLiveData.setValue(JsonUtils.fromJson2ListMap(response.getData())), null);
    }

    public void getDetailByMac(String mac) {
        Map<String, Object> query = new HashMap<>();
        // The MAC string is sent unchanged; any formatting is up to the caller.
        query.put("mac", mac);
        get(HttpPathConstant.getDetailByMacUrl, query, response -> deviceDetailLiveData.setValue(response.getData()),
                response -> deviceDetailFailedLiveData.setValue(response.getMsg()));
    }

    public void findDeviceByDeviceKey(String deviceKey) {
        Map<String, Object> query = new HashMap<>();
        // The key is sent under the "deviceKey" query name.
        query.put("deviceKey", deviceKey);
        get(HttpPathConstant.findDeviceByDeviceKey, query, response -> findDeviceLiveData.setValue(response.getData()),
                response -> findDeviceFailedLiveData.setValue(response.getMsg()));
    }

    public void updateDeviceRoom(long houseId, long roomId, String deviceId, String deviceName) {
        // Reuses the static body builder so both room-binding paths send identical fields.
        post(HttpPathConstant.updateDeviceRoomUrl, DeviceBindSuccessViewModel.deviceRoomBody(houseId, roomId, deviceId, deviceName),
                response -> updateDeviceRoomLiveData.setValue(response.getData()),
                response -> updateDeviceRoomFailedLiveData.setValue(response.getMsg()));
    }
}
