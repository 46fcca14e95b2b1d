/*
 * Logs into engineering mode with an account and password. It publishes the reply's data text on
 * success and the reply's message on failure, and stores nothing itself.
 */
package com.veldefen.smart.heatpump.vm.eng;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * 工程模式登录：成功时给出令牌JSON（accessToken、tokenType…）
 */
public class EngModeViewModel extends BaseViewModel {
    /**
     * Holds the login reply's data text as received, unparsed.
     */
    private final MutableLiveData<String> loginSucessLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> loginFailedLiveData = new MutableLiveData<>();

    public EngModeViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getLoginSucessLiveData() {
        return loginSucessLiveData;
    }

    public MutableLiveData<String> getLoginFailedLiveData() {
        return loginFailedLiveData;
    }

    public void engLogin(String account, String pwd) {
        // The body keys are "account" and "password"; the password is sent as given.
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("password", pwd);
        post(HttpPathConstant.engLogin, body,
                response -> loginSucessLiveData.setValue(response.getData()),
                response -> loginFailedLiveData.setValue(response.getMsg()));
    }
}
