/*
 * Sends device settings to the cloud API; the only one here is the device name, posted through the
 * device update path.
 */
package com.veldefen.smart.heatpump.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * Device settings: renaming goes through the device update path.
 */
public class DeviceSettingViewModel extends BaseViewModel {
    public DeviceSettingViewModel(@NonNull Application application) {
        super(application);
    }

    public void updateDeviceName(String deviceId, String deviceName) {
        JSONObject body = new JSONObject();
        body.put("id", deviceId);
        body.put("deviceName", deviceName);
        // Body is {"id": deviceId, "deviceName": name}; success only shows a toast and posts
        // nothing to observers, while a failure shows the server message through the base class.
        post(HttpPathConstant.updateDeviceSpaceUrl, body, response -> ToastUtils.showShort("修改成功"));
    }
}
