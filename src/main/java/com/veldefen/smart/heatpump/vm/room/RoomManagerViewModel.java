/*
 * Lists and creates rooms of the house that UserCacheBean marks as current. The list is fetched by
 * GET, stored in RoomListBean as raw JSON and then posted as a list of maps; creation posts the
 * reply text or the server's failure message. Both requests read the house id from the cache at
 * call time, so changing the current house between the two calls changes which house they touch.
 */
package com.veldefen.smart.heatpump.vm.room;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;

/**
 * Rooms of the current house: list and creation. RoomManagerActivity also observes delete and
 * rename results, which nothing here produces.
 */
public class RoomManagerViewModel extends BaseViewModel {
    private final MutableLiveData<List<HashMap<String, Object>>> roomListLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> createRoomLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> createRoomFailedLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deleteRoomLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deleteRoomFailedLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateRoomNameLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateRoomNameFailedLiveData = new MutableLiveData<>();

    public RoomManagerViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<HashMap<String, Object>>> getRoomListLiveData() {
        return roomListLiveData;
    }

    public MutableLiveData<String> getCreateRoomLiveData() {
        return createRoomLiveData;
    }

    public MutableLiveData<String> getCreateRoomFailedLiveData() {
        return createRoomFailedLiveData;
    }

    public MutableLiveData<String> getDeleteRoomLiveData() {
        return deleteRoomLiveData;
    }

    public MutableLiveData<String> getDeleteRoomFailedLiveData() {
        return deleteRoomFailedLiveData;
    }

    public MutableLiveData<String> getUpdateRoomNameLiveData() {
        return updateRoomNameLiveData;
    }

    public MutableLiveData<String> getUpdateRoomNameFailedLiveData() {
        return updateRoomNameFailedLiveData;
    }

    /** Loads the current house's rooms into the room cache, then posts them; the flag changes nothing here. */
    public void getRoomList(boolean refresh) {
        HashMap<String, Object> query = new HashMap<>();
        // Sent as a GET query; HomePageViewModel.getRoomList sends the same key in a POST body to
        // the same URL.
        query.put("houseId", UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
        get(HttpPathConstant.getRoomListUrl, query, response -> {
            // The cache is written first, so RoomListBean already holds the new rooms when
            // observers run.
            UserCacheBean.RoomListBean.getInstance().setRoomList(response.getData());
            roomListLiveData.setValue(JsonUtils.fromJson2ListMap(response.getData()));
        }, null);
    }

    public void createRoom(String name) {
        HashMap<String, Object> body = new HashMap<>();
        // There is no house parameter: the new room goes into whatever house the cache marks as
        // current, so callers choose the house by setting it there first.
        body.put("houseId", UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
        body.put("name", name);
        // Success posts the reply data, failure the server's message; the room cache is not
        // updated here, so getRoomList has to run again to refresh it.
        post(HttpPathConstant.createRoomUrl, body,
                response -> createRoomLiveData.setValue(response.getData()),
                response -> createRoomFailedLiveData.setValue(response.getMsg()));
    }
}
