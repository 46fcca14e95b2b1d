/*
 * Drives the single-house settings screen: summary rows built from the local house cache, the
 * house's rooms from the server, edits to name or city, and deletion. getSimpleLabels reads the
 * house from the cache only, so the house list must already be cached for the rows to have values.
 * updateHouse updates the cache only after the server accepts the change, then posts RxBus events
 * so subscribers elsewhere learn of it. deleteHouse only reports the reply and leaves the cache
 * alone.
 */
package com.veldefen.smart.heatpump.vm.house;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.hwangjr.rxbus.RxBus;
import com.veldefen.smart.base.utils.JsonUtils;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.model.event.HouseLocationUpdateEvent;
import com.veldefen.smart.heatpump.model.event.HouseNameUpdateEvent;
import com.veldefen.smart.heatpump.utils.MapUtils;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One house: its label rows (0 name, 1 members, 2 city), its rooms, rename / city change and deletion.
 */
public class OneHouseManagerViewModel extends BaseViewModel {
    /**
     * Delete outcome: reply data text on success, reply message on failure.
     */
    private final MutableLiveData<String> deleteHouseLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> deleteHouseFailedLiveData = new MutableLiveData<>();
    /**
     * Carries the id of the house just updated rather than the reply's data, so observers know
     * which house changed.
     */
    private final MutableLiveData<Long> updateHouseLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> updateHouseFailedLiveData = new MutableLiveData<>();
    /**
     * Three label rows in a fixed order: name, member count, city.
     */
    private final MutableLiveData<List<HashMap<String, Object>>> simpleLabelsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<HashMap<String, Object>>> roomListLiveData = new MutableLiveData<>();

    public OneHouseManagerViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getDeleteHouseLiveData() {
        return deleteHouseLiveData;
    }

    public MutableLiveData<String> getDeleteHouseFailedLiveData() {
        return deleteHouseFailedLiveData;
    }

    public MutableLiveData<Long> getUpdateHouseLiveData() {
        return updateHouseLiveData;
    }

    public MutableLiveData<String> getUpdateHouseFailedLiveData() {
        return updateHouseFailedLiveData;
    }

    public MutableLiveData<List<HashMap<String, Object>>> getSimpleLabelsLiveData() {
        return simpleLabelsLiveData;
    }

    public MutableLiveData<List<HashMap<String, Object>>> getRoomListLiveData() {
        return roomListLiveData;
    }

    /** Rows from the house cache. */
    public void getSimpleLabels(long houseId) {
        // No request is made, so the rows show whatever the cache last held for this id.
        HashMap<String, Object> house = UserCacheBean.HouseListBean.getInstance().getHouseById(houseId);
        List<HashMap<String, Object>> labels = new ArrayList<>();
        labels.add(label("家庭名称", MapUtils.getString("houseName", house)));
        // The count gets the suffix 人; for example memberCount 3 gives "3人".
        labels.add(label("家庭成员", MapUtils.getInt("memberCount", house) + "人"));
        labels.add(label("家庭位置", MapUtils.getString("cityName", house)));
        simpleLabelsLiveData.setValue(labels);
    }

    /**
     * Builds one row map with the keys "label" and "label_value".
     */
    private static HashMap<String, Object> label(String label, String value) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("label", label);
        item.put("label_value", value);
        return item;
    }

    /** Rooms of this house; the room cache (the current house's rooms) is left alone. */
    public void getRoomList(long houseId) {
        // Queries by the given house id rather than the current house, so any house's rooms can be
        // shown.
        HashMap<String, Object> query = new HashMap<>();
        query.put("houseId", houseId);
        get(HttpPathConstant.getRoomListUrl, query,
                response -> roomListLiveData.setValue(JsonUtils.fromJson2ListMap(response.getData())), null);
    }

    /**
     * Sends the changed fields ("name", or "cityCode" + "cityName"). On success the cache takes the
     * name as "houseName" and the city code as "cityId", then the matching event is posted.
     */
    public void updateHouse(long houseId, HashMap<String, Object> changedFields) {
        // Copies the caller's map so adding houseId leaves changedFields unchanged; the success
        // callback reads changedFields later to decide what to update.
        HashMap<String, Object> body = new HashMap<>(changedFields);
        body.put("houseId", houseId);
        post(HttpPathConstant.updateHouseUrl, body, response -> {
            UserCacheBean.HouseListBean houseCache = UserCacheBean.HouseListBean.getInstance();
            // Only the "name" key triggers a name update. For example {name:"Home"} updates
            // houseName in the cache and posts HouseNameUpdateEvent, and nothing else.
            if (changedFields.containsKey("name")) {
                houseCache.updateHouseName(houseId, MapUtils.getString("name", changedFields));
            }
            // A city change is detected by cityName; cityCode is stored under the cache's cityId
            // key, so {cityCode:"c1", cityName:"Town"} becomes {cityId:"c1", cityName:"Town"}.
            if (changedFields.containsKey("cityName")) {
                HashMap<String, Object> city = new HashMap<>();
                city.put("cityId", changedFields.get("cityCode"));
                city.put("cityName", changedFields.get("cityName"));
                houseCache.updateHouse(houseId, city);
            }
            // Set after the cache writes, so observers that read the cache see the new values.
            updateHouseLiveData.setValue(houseId);
            if (changedFields.containsKey("name")) {
                // Events also go out after the cache writes, so subscribers that read the cache
                // again get the new name or city.
                RxBus.get().post(new HouseNameUpdateEvent());
            }
            if (changedFields.containsKey("cityName")) {
                RxBus.get().post(new HouseLocationUpdateEvent());
            }
        }, response -> updateHouseFailedLiveData.setValue(response.getMsg()));
    }

    /**
     * Deletion only reports the reply; removing the house from the cache is not done here.
     */
    public void deleteHouse(long houseId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("houseId", houseId);
        post(HttpPathConstant.deleteHouseUrl, body,
                response -> deleteHouseLiveData.setValue(response.getData()),
                response -> deleteHouseFailedLiveData.setValue(response.getMsg()));
    }
}
