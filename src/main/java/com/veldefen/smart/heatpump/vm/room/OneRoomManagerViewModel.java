/*
 * Serves a single room's screen. The label row and the device list are built from local data
 * without a request, the devices being read from DeviceListBean by room id; renaming and deleting
 * go to the server. A successful rename also updates the room cache before the new name is posted,
 * while a deletion only posts the server's reply and touches no cache here.
 */
package com.veldefen.smart.heatpump.vm.room;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One room of the current house: its name row, its devices (from the device cache), rename and
 * deletion.
 */
public class OneRoomManagerViewModel extends BaseViewModel {
    /**
     * Receives the reply data of a successful deletion; failure messages go to
     * deleteRoomFailedLiveData.
     */
    private final MutableLiveData<String> deleteRoomLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deleteRoomFailedLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateRoomLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateRoomFailedLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<HashMap<String, Object>>> simpleLabelsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<HashMap<String, Object>>> deviceListLiveData = new MutableLiveData<>();

    public OneRoomManagerViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getDeleteRoomLiveData() {
        return deleteRoomLiveData;
    }

    public MutableLiveData<String> getDeleteRoomFailedLiveData() {
        return deleteRoomFailedLiveData;
    }

    /** The value is the new room name. */
    public MutableLiveData<String> getUpdateRoomLiveData() {
        return updateRoomLiveData;
    }

    public MutableLiveData<String> getUpdateRoomFailedLiveData() {
        return updateRoomFailedLiveData;
    }

    public MutableLiveData<List<HashMap<String, Object>>> getSimpleLabelsLiveData() {
        return simpleLabelsLiveData;
    }

    public MutableLiveData<List<HashMap<String, Object>>> getDeviceListLiveData() {
        return deviceListLiveData;
    }

    /** One row, the name; the screen fills its value from the room cache. */
    public void getSimpleLabels() {
        // The list is built fresh on each call and posted at once with setValue, which must be
        // called from the main thread.
        List<HashMap<String, Object>> labels = new ArrayList<>();
        HashMap<String, Object> name = new HashMap<>();
        name.put("label", "房间名称");
        name.put("label_value", "");
        labels.add(name);
        simpleLabelsLiveData.setValue(labels);
    }

    public void getRoomDeviceList(long roomId) {
        // No request is made: the device cache's entries for roomId are posted as they are, so the
        // list is only as fresh as the last device list load.
        deviceListLiveData.setValue(UserCacheBean.DeviceListBean.getInstance().getDeviceList(roomId));
    }

    public void updateRoomName(long houseId, long roomId, String name) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("houseId", houseId);
        body.put("roomId", roomId);
        body.put("name", name);
        post(HttpPathConstant.updateRoomUrl, body, response -> {
            // The cache entry is renamed only after the server accepts, so a rejected rename
            // leaves the cached name unchanged.
            UserCacheBean.RoomListBean.getInstance().updateRoomNameById(roomId, name);
            updateRoomLiveData.setValue(name);
        }, response -> updateRoomFailedLiveData.setValue(response.getMsg()));
    }

    public void deleteRoom(long houseId, long roomId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("houseId", houseId);
        body.put("roomId", roomId);
        // Needs both ids; on success the reply data is posted as text.
        post(HttpPathConstant.deleteRoomUrl, body,
                response -> deleteRoomLiveData.setValue(response.getData()),
                response -> deleteRoomFailedLiveData.setValue(response.getMsg()));
    }
}
