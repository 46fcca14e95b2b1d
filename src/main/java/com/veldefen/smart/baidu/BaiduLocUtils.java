package com.veldefen.smart.baidu;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * One-shot city location. Each startLocation replaces the previous request; stopLocation drops a
 * result that has not arrived yet. Callbacks run on the main thread.
 */
public class BaiduLocUtils {

    public interface LocationCallback {
        void locationSuccess(BDLocation location, String describe);

        void locationFailed(int errorCode, String errorMsg);
    }

    private static final BaiduLocUtils INSTANCE = new BaiduLocUtils();
    private LocationClient locationClient;

    public static BaiduLocUtils getInstance() {
        return INSTANCE;
    }

    public void startLocation(LocationCallback callback, Context context) {
        stopLocation();
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    callback.locationSuccess(location, "定位成功");
                } else {
                    callback.locationFailed(location.getLocType(), "定位失败");
                }
            }
        });
        locationClient.start();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }
}
