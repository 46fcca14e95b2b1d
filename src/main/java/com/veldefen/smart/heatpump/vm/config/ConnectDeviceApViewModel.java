/*
 * Fetches a product's hotspot pairing instruction and splits the reply into an image value and a
 * list of text lines, each published on its own LiveData. The screen calls
 * getDeviceConfigInstruction with a product id and observes the two instruction fields.
 */
package com.veldefen.smart.heatpump.vm.config;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The product's hotspot pairing instruction: {image, texts:[...]}.
 */
public class ConnectDeviceApViewModel extends BaseViewModel {
    /**
     * Holds the reply's "image" field as the raw string value.
     */
    private final MutableLiveData<String> getDeviceInstructionImageLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<String>> getDeviceInstructionTextLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> getMacListSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> getMacListFailedLiveData = new MutableLiveData<>();

    public ConnectDeviceApViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getGetDeviceInstructionImageLiveData() {
        return getDeviceInstructionImageLiveData;
    }

    public MutableLiveData<List<String>> getGetDeviceInstructionTextLiveData() {
        return getDeviceInstructionTextLiveData;
    }

    public MutableLiveData<String> getGetMacListSuccessLiveData() {
        return getMacListSuccessLiveData;
    }

    public MutableLiveData<String> getGetMacListFailedLiveData() {
        return getMacListFailedLiveData;
    }

    public void getDeviceConfigInstruction(String productId) {
        Map<String, Object> query = new HashMap<>();
        // A null product id is sent as an empty string rather than left out, so the query always
        // carries the productId key.
        query.put("productId", productId == null ? "" : productId);
        get(HttpPathConstant.getDeviceConfigInstructionUrl, query, response -> {
            // The data text is parsed as a JSON object; a null parse result ends the callback with
            // neither field updated, so observers keep their previous values.
            JSONObject data = JSONObject.parseObject(response.getData());
            if (data == null) return;
            getDeviceInstructionImageLiveData.setValue(data.getString("image"));
            // When "texts" is absent the list is set to null rather than to an empty list, so
            // observers must handle null; otherwise each array element becomes a String, in order.
            getDeviceInstructionTextLiveData.setValue(data.getJSONArray("texts") == null ? null
                    : data.getJSONArray("texts").toJavaList(String.class));
        }, null);
    }
}
