/*
 * Issues the home screen's requests and hands each result to its own LiveData: string payloads go
 * out raw, list payloads are converted to lists of maps. House, room and device lists are first
 * written into the matching UserCacheBean singleton, so screens that read the cache see the same
 * data the observers receive. getRoomList takes its house id from the house cache, so it follows
 * whichever house that cache holds when the call is made. Calls that take a failure callback post
 * the server's message on a separate LiveData.
 */
package com.veldefen.smart.heatpump.vm.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.model.bean.cache.PluginCacheBean;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;
import com.veldefen.smart.heatpump.vm.config.DeviceBindSuccessViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home tab (MainActivity): houses, rooms and devices of the current house, each list kept in
 * UserCacheBean before it is posted; weather, app version, house creation and QR binding.
 */
public class HomePageViewModel extends BaseViewModel {
    private final MutableLiveData<String> getAreaWeatherDataLiveData = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Object>> houseListLiveData = new MutableLiveData<>();
    /**
     * Receives the server's failure message for getHouseList; houseListLiveData is not touched
     * then, so observers keep the last list.
     */
    private final MutableLiveData<String> houseListFailedLiveData = new MutableLiveData<>();
    /**
     * Only the success callback of getRoomList sets it; that request is given no failure callback.
     */
    private final MutableLiveData<List<HashMap<String, Object>>> roomListLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<HashMap<String, Object>>> deviceListLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> createHouseLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> createHouseFailedLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> getAppLatestVersionLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> findDeviceLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> findDeviceFailedLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateDeviceRoomLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateDeviceRoomFailedLiveData = new MutableLiveData<>();

    public HomePageViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getGetAreaWeatherDataLiveData() {
        return getAreaWeatherDataLiveData;
    }

    /** {houseList: List of house maps, onlyHouseList: Boolean}. */
    public MutableLiveData<Map<String, Object>> getHouseListLiveData() {
        return houseListLiveData;
    }

    public MutableLiveData<String> getHouseListFailedLiveData() {
        return houseListFailedLiveData;
    }

    public MutableLiveData<List<HashMap<String, Object>>> getRoomListLiveData() {
        return roomListLiveData;
    }

    public MutableLiveData<List<HashMap<String, Object>>> getDeviceListLiveData() {
        return deviceListLiveData;
    }

    public MutableLiveData<String> getCreateHouseLiveData() {
        return createHouseLiveData;
    }

    public MutableLiveData<String> getCreateHouseFailedLiveData() {
        return createHouseFailedLiveData;
    }

    public MutableLiveData<String> getGetAppLatestVersionLiveData() {
        return getAppLatestVersionLiveData;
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

    /**
     * The flag is not sent to the server; it is echoed back in the posted map so the observer can
     * tell which kind of request produced the result, e.g. getHouseList(true) posts {houseList:
     * [...], onlyHouseList: true}.
     */
    public void getHouseList(boolean onlyHouseList) {
        post(HttpPathConstant.getHouseListUrl, null, response -> {
            // The cache receives the raw JSON text before the parsed list is posted, so an
            // observer that reads the cache already sees the new houses.
            UserCacheBean.HouseListBean.getInstance().setHouseList(response.getData());
            Map<String, Object> result = new HashMap<>();
            result.put("houseList", JsonUtils.fromJson2ListMap(response.getData()));
            result.put("onlyHouseList", onlyHouseList);
            houseListLiveData.setValue(result);
        }, response -> houseListFailedLiveData.setValue(response.getMsg()));
    }

    /** Rooms of the current house. */
    public void getRoomList() {
        Map<String, Object> body = new HashMap<>();
        // The house id comes from the house cache, not from a parameter, so it follows whatever
        // house that cache currently marks as current.
        body.put("houseId", UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
        post(HttpPathConstant.getRoomListUrl, body, response -> {
            // Cached before posting, as with houses, so observers reading RoomListBean see the
            // same rooms.
            UserCacheBean.RoomListBean.getInstance().setRoomList(response.getData());
            roomListLiveData.setValue(JsonUtils.fromJson2ListMap(response.getData()));
        });
    }

    /**
     * Unlike getRoomList, the house is passed in; the device cache is overwritten with this
     * house's devices before the parsed list is posted.
     */
    public void getDeviceList(long houseId) {
        Map<String, Object> body = new HashMap<>();
        body.put("houseId", houseId);
        post(HttpPathConstant.deviceListUrl, body, response -> {
            UserCacheBean.DeviceListBean.getInstance().setDeviceList(response.getData());
            deviceListLiveData.setValue(JsonUtils.fromJson2ListMap(response.getData()));
        });
    }

    public void createHouse(String name) {
        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        post(HttpPathConstant.createHouseUrl, body,
                response -> createHouseLiveData.setValue(response.getData()),
                response -> createHouseFailedLiveData.setValue(response.getMsg()));
    }

    /** Fills the plug-in cache the device pages read. */
    public void getPluginLatestVersion() {
        // Only the cache is updated and no LiveData is posted, so callers see the new plug-in list
        // only by reading PluginCacheBean afterwards.
        post(HttpPathConstant.getPluginLatestVersionUrl, null,
                response -> PluginCacheBean.getInstance().setPluginList(response.getData()));
    }

    public void getAreaWeather(String city) {
        Map<String, Object> body = new HashMap<>();
        // The city is sent under the key "area"; the weather reply is posted as raw JSON text for
        // the observer to parse.
        body.put("area", city);
        post(HttpPathConstant.getAreaWeatherUrl, body,
                response -> getAreaWeatherDataLiveData.setValue(response.getData()));
    }

    /**
     * Uses GET rather than POST and passes null for the failure callback, so only a successful
     * reply reaches getAppLatestVersionLiveData.
     */
    public void getAppLatestVersion() {
        get(HttpPathConstant.getAppLatestVersionUrl, null,
                response -> getAppLatestVersionLiveData.setValue(response.getData()), null);
    }

    /**
     * Success posts the reply's JSON text; failure posts the server message on
     * findDeviceFailedLiveData.
     */
    public void findDeviceByDeviceKey(String deviceKey) {
        Map<String, Object> body = new HashMap<>();
        body.put("deviceKey", deviceKey);
        post(HttpPathConstant.findDeviceByDeviceKey, body,
                response -> findDeviceLiveData.setValue(response.getData()),
                response -> findDeviceFailedLiveData.setValue(response.getMsg()));
    }

    /** Binds the device to the room (a new device goes to the first room). */
    public void updateDeviceRoom(long houseId, long roomId, String deviceId, String deviceName) {
        // The body comes from DeviceBindSuccessViewModel.deviceRoomBody, so this call and that
        // view model send the same fields for a room binding.
        post(HttpPathConstant.updateDeviceRoomUrl, DeviceBindSuccessViewModel.deviceRoomBody(houseId, roomId, deviceId, deviceName),
                response -> updateDeviceRoomLiveData.setValue(response.getData()),
                response -> updateDeviceRoomFailedLiveData.setValue(response.getMsg()));
    }
}
