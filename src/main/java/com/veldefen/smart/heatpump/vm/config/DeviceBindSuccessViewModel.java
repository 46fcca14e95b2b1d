/*
 * Loads the rooms of the house currently selected in the house cache and moves a newly bound
 * device into a chosen room. getRoomList reads the current house id from the shared house cache
 * singleton and publishes the reply as a list of maps. updateDeviceRoom posts a body built by
 * deviceRoomBody and reports the reply's data or its message on separate LiveData. deviceRoomBody
 * is public and static, and SelectDeviceModelViewModel uses it to build the same request body for
 * its room binding.
 */
package com.veldefen.smart.heatpump.vm.config;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The current house's rooms ({id, name}), and putting the new device in one of them.
 */
public class DeviceBindSuccessViewModel extends BaseViewModel {
    private final MutableLiveData<List<HashMap<String, Object>>> roomListLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateDeviceRoomLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateDeviceRoomFailedLiveData = new MutableLiveData<>();

    public DeviceBindSuccessViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<HashMap<String, Object>>> getRoomListLiveData() {
        return roomListLiveData;
    }

    public MutableLiveData<String> getUpdateDeviceRoomLiveData() {
        return updateDeviceRoomLiveData;
    }

    public MutableLiveData<String> getUpdateDeviceRoomFailedLiveData() {
        return updateDeviceRoomFailedLiveData;
    }

    public void getRoomList() {
        Map<String, Object> query = new HashMap<>();
        // The house id comes from the cache, not from a parameter, so the list follows whichever
        // house is current at call time.
        query.put("houseId", UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
        get(HttpPathConstant.getRoomListUrl, query,
                response -> roomListLiveData.setValue(JsonUtils.fromJson2ListMap(response.getData())), null);
    }

    /**
     * Success posts the reply's data text; failure posts the reply's message so the screen can
     * show it.
     */
    public void updateDeviceRoom(long houseId, long roomId, String deviceId, String deviceName) {
        post(HttpPathConstant.updateDeviceRoomUrl, deviceRoomBody(houseId, roomId, deviceId, deviceName),
                response -> updateDeviceRoomLiveData.setValue(response.getData()),
                response -> updateDeviceRoomFailedLiveData.setValue(response.getMsg()));
    }

    /**
     * Builds the four-field body shared by both room-update calls: ids go in as numbers and the
     * device fields as given. For example houseId 3, roomId 12, deviceId "d1" and deviceName
     * "Pump" give {houseId:3, roomId:12, deviceId:"d1", deviceName:"Pump"}.
     */
    public static JSONObject deviceRoomBody(long houseId, long roomId, String deviceId, String deviceName) {
        JSONObject body = new JSONObject();
        body.put("houseId", houseId);
        body.put("roomId", roomId);
        body.put("deviceId", deviceId);
        body.put("deviceName", deviceName);
        return body;
    }
}
