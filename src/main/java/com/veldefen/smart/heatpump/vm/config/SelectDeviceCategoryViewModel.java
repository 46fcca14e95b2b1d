/*
 * Fetches the device category tree and publishes it as a list of maps, one map per top-level
 * category.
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

/**
 * Device categories: [{id, name, children:[{id, name}]}].
 */
public class SelectDeviceCategoryViewModel extends BaseViewModel {
    private final MutableLiveData<List<HashMap<String, Object>>> categoryListLiveData = new MutableLiveData<>();

    public SelectDeviceCategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<HashMap<String, Object>>> getCategoryListLiveData() {
        return categoryListLiveData;
    }

    /**
     * Sends an empty query map rather than null. No failure callback is given, so on a failed
     * request this class posts nothing and the list keeps its previous value.
     */
    public void getDeviceCategory() {
        get(HttpPathConstant.getDeviceCategoryUrl, new HashMap<>(),
                response -> categoryListLiveData.setValue(JsonUtils.fromJson2ListMap(response.getData())), null);
    }
}
