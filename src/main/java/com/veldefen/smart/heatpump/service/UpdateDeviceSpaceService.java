/*
 * Sends the deviceId extra and the current house ID to the update-space endpoint, then stops
 * itself. It stops whether the request succeeds or fails, and errors are not reported.
 */
package com.veldefen.smart.heatpump.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;

/**
 * After a bind, puts the new device (extra deviceId) in the current house, then stops.
 */
public class UpdateDeviceSpaceService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JSONObject body = new JSONObject();
        // A restart with a null intent sends a null id.
        body.put("id", intent == null ? null : intent.getStringExtra("deviceId"));
        body.put("houseId", UserCacheBean.HouseListBean.getInstance().getCurrentHouseId());
        // stopSelf(startId) stops the service only if no later start has arrived. Overlapping
        // starts therefore keep it running until the newest request finishes.
        RetrofitSDK.getInstance().post(HttpPathConstant.updateDeviceSpaceUrl, body)
                .subscribe(response -> stopSelf(startId), e -> stopSelf(startId));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
