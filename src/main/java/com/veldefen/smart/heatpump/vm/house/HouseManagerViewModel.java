/*
 * Loads the user's house list and creates houses. getHouseList first writes the reply into the
 * shared house cache singleton and only then publishes the parsed list, so anything reading the
 * cache when observers fire sees the new houses. createHouse only reports the reply: it neither
 * reloads the list nor touches the cache, so getHouseList must be called again for the new house
 * to appear.
 */
package com.veldefen.smart.heatpump.vm.house;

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
 * House list and house creation for HouseManagerActivity.
 */
public class HouseManagerViewModel extends BaseViewModel {
    private final MutableLiveData<List<HashMap<String, Object>>> houseListLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> createHouseLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> createHouseFailedLiveData = new MutableLiveData<>();

    public HouseManagerViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<HashMap<String, Object>>> getHouseListLiveData() {
        return houseListLiveData;
    }

    public MutableLiveData<String> getCreateHouseLiveData() {
        return createHouseLiveData;
    }

    public MutableLiveData<String> getCreateHouseFailedLiveData() {
        return createHouseFailedLiveData;
    }

    /** Loads the houses into the house cache, then posts them; the flag changes nothing here. */
    public void getHouseList(boolean refresh) {
        get(HttpPathConstant.getHouseListUrl, null, response -> {
            // The cache is written before the LiveData is set, so observers that read the cache
            // get the same data they are handed.
            UserCacheBean.HouseListBean.getInstance().setHouseList(response.getData());
            houseListLiveData.setValue(JsonUtils.fromJson2ListMap(response.getData()));
        }, null);
    }

    /**
     * The body carries only the name. Success posts the reply's data text and failure posts the
     * reply's message.
     */
    public void createHouse(String name) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", name);
        post(HttpPathConstant.createHouseUrl, body,
                response -> createHouseLiveData.setValue(response.getData()),
                response -> createHouseFailedLiveData.setValue(response.getMsg()));
    }
}
