/*
 * Sends a phone number, an SMS code and a new password to one of two endpoints and reports each
 * outcome as a Boolean on its own LiveData. Both requests share one body built by passwordBody,
 * which adds the password to the phone-and-code body from the parent class.
 */
package com.veldefen.smart.heatpump.vm.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;

/**
 * Sets a password with a verified SMS code: registers a new account or resets the password.
 */
public class SetRegisterPasswordViewModel extends LoginBaseViewModel {
    /**
     * Set to true when registration succeeds and false when the server rejects it; it holds null
     * until the first reply arrives.
     */
    private final MutableLiveData<Boolean> registerResultLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> resetPwdResultLiveData = new MutableLiveData<>();

    public SetRegisterPasswordViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getRegisterResultLiveData() {
        return registerResultLiveData;
    }

    public MutableLiveData<Boolean> getResetPwdResultLiveData() {
        return resetPwdResultLiveData;
    }

    public void registerBySms(String phone, String code, String pwd) {
        post(HttpPathConstant.registerBySmsUrl, passwordBody(phone, code, pwd),
                response -> registerResultLiveData.setValue(true),
                response -> registerResultLiveData.setValue(false));
    }

    public void resetPwdBySms(String phone, String code, String pwd) {
        post(HttpPathConstant.resetPwdBySmsUrl, passwordBody(phone, code, pwd),
                response -> resetPwdResultLiveData.setValue(true),
                response -> resetPwdResultLiveData.setValue(false));
    }

    /**
     * Builds on codeBody from the base class, so whatever fields that body carries go out
     * unchanged alongside "password".
     */
    private static JSONObject passwordBody(String phone, String code, String pwd) {
        JSONObject body = codeBody(phone, code);
        body.put("password", pwd);
        return body;
    }
}
