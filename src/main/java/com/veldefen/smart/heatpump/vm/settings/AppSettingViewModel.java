/*
 * Logout and account deletion share endSession and the same failure handler, so one observer of
 * getLogoutLiveData covers both; a separate request fetches the SMS code that deletion needs.
 */
package com.veldefen.smart.heatpump.vm.settings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.bean.SMSCodeType;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;
import com.veldefen.smart.retrofit.model.DataResponse;

/**
 * App settings and account deletion: both end the session. getLogoutLiveData is true once the
 * server has ended it and the local cache is cleared, false when the server refused.
 */
public class AppSettingViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> logoutLiveData = new MutableLiveData<>();
    /**
     * Holds the reply data parsed as an Integer, or SMSCodeType.SMS_TYPE_UNKNOWN on failure.
     */
    private final MutableLiveData<Integer> getSmsResultLiveData = new MutableLiveData<>();

    public AppSettingViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getLogoutLiveData() {
        return logoutLiveData;
    }

    public MutableLiveData<Integer> getGetSmsResultLiveData() {
        return getSmsResultLiveData;
    }

    public void logout() {
        // An empty JSON object is sent as the body rather than null.
        post(HttpPathConstant.logoutUrl, new JSONObject(), this::endSession, response -> logoutLiveData.setValue(false));
    }

    public void getDeleteAccountSMSCode(String phone) {
        JSONObject body = new JSONObject();
        body.put("mobile", phone);
        // The type field asks the shared getSmsCodeUrl endpoint for the account-deletion kind of
        // code.
        body.put("type", SMSCodeType.SMS_DELETE_ACCOUNT);
        post(HttpPathConstant.getSmsCodeUrl, body,
                response -> getSmsResultLiveData.setValue(Integer.valueOf(response.getData())),
                response -> getSmsResultLiveData.setValue(SMSCodeType.SMS_TYPE_UNKNOWN));
    }

    public void deleteAccount(String phone, String code) {
        JSONObject body = new JSONObject();
        body.put("mobile", phone);
        body.put("code", code);
        // The code from getDeleteAccountSMSCode is sent with the phone; success ends the session
        // exactly as logout does.
        post(HttpPathConstant.deleteAccountBySmsUrl, body, this::endSession, response -> logoutLiveData.setValue(false));
    }

    private void endSession(DataResponse response) {
        // The cache is cleared before true is posted, so observers reacting to the logout never
        // see the old user's data.
        UserCacheBean.getInstance().clearAllCache();
        logoutLiveData.setValue(true);
    }
}
