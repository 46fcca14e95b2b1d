/*
 * Backs engineering-mode device entry: it loads the project and product lists and registers a
 * device by barcode and MAC. Each call builds its request through RetrofitSDK directly so it can
 * attach the engineering account's token header, then passes it to request with its callbacks. The
 * token is read from EngModeData on every call, so whatever value is stored at call time is the
 * one sent.
 */
package com.veldefen.smart.heatpump.vm.eng;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.view.activity.eng.EngModeData;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 工程模式设备录入：项目、产品列表（JSON数组文本）和创建设备，都带工程账号的令牌
 */
public class DeviceCodeInputViewModel extends BaseViewModel {
    /**
     * These fields are public, so screens observe them directly without getters. Each success
     * field holds the reply's data text.
     */
    public final MutableLiveData<String> engProductListSuccessLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> engProjectListSuccessLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> postDevCodeSuccessLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> postDevCodeFailedLiveData = new MutableLiveData<>();

    public DeviceCodeInputViewModel(@NonNull Application application) {
        super(application);
    }

    /** 工程账号的令牌，放在Authorization头里 */
    private Map<String, String> engHeaders() {
        // A fresh map is built per call, holding only the Authorization header with the token from
        // EngModeData as stored; no prefix is added here.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", EngModeData.getAccessToken());
        return headers;
    }

    public void getEngProjectList() {
        // The query map is empty but not null. Only success is handled, so a failed list load
        // posts nothing.
        request(RetrofitSDK.getInstance().get(HttpPathConstant.getEngProjectList, engHeaders(), new HashMap<>()),
                response -> engProjectListSuccessLiveData.setValue(response.getData()), null);
    }

    public void getEngProductList() {
        request(RetrofitSDK.getInstance().get(HttpPathConstant.getEngProductList, engHeaders(), new HashMap<>()),
                response -> engProductListSuccessLiveData.setValue(response.getData()), null);
    }

    public void postDeviceCode(String barcode, String mac, String productId, String projectId) {
        // All four values go in as strings, exactly as the caller passes them.
        JSONObject body = new JSONObject();
        body.put("barcode", barcode);
        body.put("mac", mac);
        body.put("productId", productId);
        body.put("projectId", projectId);
        // Failure posts the reply's message so the entry screen can show why the device was
        // refused.
        request(RetrofitSDK.getInstance().post(HttpPathConstant.postDeviceCode, engHeaders(), body),
                response -> postDevCodeSuccessLiveData.setValue(response.getData()),
                response -> postDevCodeFailedLiveData.setValue(response.getMsg()));
    }
}
