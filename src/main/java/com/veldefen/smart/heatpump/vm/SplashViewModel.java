/*
 * Tries to resume a session at start-up by posting the stored refresh token; on success the reply
 * is stored in the user cache and true is posted, on any failed reply false.
 */
package com.veldefen.smart.heatpump.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * Start-up: swaps the stored refresh token for new tokens. true = logged in, false = log in again.
 */
public class SplashViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> autoLoginLiveData = new MutableLiveData<>();

    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getAutoLoginLiveData() {
        return autoLoginLiveData;
    }

    public void autoLogin(String refreshToken) {
        JSONObject body = new JSONObject();
        // Body is {"refreshToken": token}.
        body.put("refreshToken", refreshToken);
        // A failed reply also shows the server message as a toast through the base class before
        // false is posted.
        post(HttpPathConstant.autoLoginUrl, body, response -> {
            // Stored before true is posted, so the next screen finds the profile already cached.
            UserCacheBean.UserInfoBean.getInstance().setUserProfileAfterLogin(response);
            autoLoginLiveData.setValue(true);
        }, response -> autoLoginLiveData.setValue(false));
    }
}
