package com.veldefen.smart.heatpump.app;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.retrofit.retrofit.RetrofitSDK;
import com.veldefen.smart.umeng.UMStatisticsLib;

/**
 * Sets up the HTTP layer and restores the stored login. The cloud API's base URL is a setting:
 * the system property "heatpump.api.url", else SP "api_base_url", else R.string.api_base_url.
 * Statistics start only after privacy consent (initLibs).
 */
public class HeatPumpApplication extends Application {
    private static HeatPumpApplication instance;

    public static HeatPumpApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        String baseUrl = System.getProperty("heatpump.api.url", SPStaticUtils.getString("api_base_url"));
        RetrofitSDK.getInstance().init(this, TextUtils.isEmpty(baseUrl) ? getString(R.string.api_base_url) : baseUrl,
                getString(R.string.app_id));
        RetrofitSDK.getInstance().setAuthorization(SPStaticUtils.getString("accessToken"));
        UserCacheBean.UserInfoBean.getInstance().setUserProfile(SPStaticUtils.getString("user_profile", "{}"));
        UMStatisticsLib.preInit(false, "", this);
        if (SPStaticUtils.getBoolean("if_agree_privacy", false)) {
            initLibs();
        }
    }

    /** Starts the libraries that may run only once the user has agreed to the privacy policy. */
    public void initLibs() {
        UMStatisticsLib.init(false, "", this);
    }
}
