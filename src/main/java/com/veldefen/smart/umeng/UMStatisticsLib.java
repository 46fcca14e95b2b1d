/*
 * Static wrapper over the Umeng SDK. preInit sets the app key, channel and library logging. init
 * starts analytics as a phone device with automatic page collection. Both methods choose the key
 * from isDebug and fall back to the "iot" channel in the same way.
 */
package com.veldefen.smart.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMStatisticsLib {
    private static final String DEBUG_APP_KEY = "YOUR_UMENG_DEBUG_APP_KEY";
    private static final String RELEASE_APP_KEY = "YOUR_UMENG_RELEASE_APP_KEY";

    /**
     * The private constructor keeps the class to static calls only.
     */
    private UMStatisticsLib() {
    }

    /**
     * A null or empty channel falls back to "iot"; isDebug picks the debug or release app key and
     * switches library logging.
     */
    public static void preInit(boolean isDebug, String channel, Context applicationContext) {
        UMConfigure.preInit(applicationContext, isDebug ? DEBUG_APP_KEY : RELEASE_APP_KEY, TextUtils.isEmpty(channel) ? "iot": channel);
        UMConfigure.setLogEnabled(isDebug);
    }

    /**
     * Passes an empty string as the last argument and then turns on automatic page view
     * collection.
     */
    public static void init(boolean isDebug, String channel, Context applicationContext) {
        UMConfigure.init(applicationContext,
                isDebug ? DEBUG_APP_KEY : RELEASE_APP_KEY,
                TextUtils.isEmpty(channel) ? "iot": channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        //自动视图采集功能
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
