/*
 * Holds the requests shared by the login screens: SMS code requests and the login call, which
 * subclasses feed with either a password body or an SMS code body. login is the single path to the
 * login endpoint. On success it stores the reply's profile and tokens in the user cache, saves the
 * mobile number as the last login user, and only then posts true. Any failure posts false with no
 * message.
 */
package com.veldefen.smart.heatpump.vm.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.veldefen.smart.heatpump.model.bean.SMSCodeType;
import com.veldefen.smart.heatpump.model.bean.cache.UserCacheBean;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.model.constant.SPConstant;
import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * What the login screens share: asking for an SMS code (the result is the server's SMSCodeType,
 * SMS_TYPE_UNKNOWN on failure) and logging in, which stores profile, tokens and last_login_user.
 */
public class LoginBaseViewModel extends BaseViewModel {
    /**
     * The SMS type code the server returns, or SMS_TYPE_UNKNOWN when the request fails.
     */
    private final MutableLiveData<Integer> getSmsResultLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginResultLiveData = new MutableLiveData<>();

    public LoginBaseViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getGetSmsResultLiveData() {
        return getSmsResultLiveData;
    }

    public MutableLiveData<Boolean> getLoginResultLiveData() {
        return loginResultLiveData;
    }

    public void getSMSCode(String phone, int type) {
        JSONObject body = new JSONObject();
        body.put("mobile", phone);
        body.put("type", type);
        // The reply's data text is parsed as an integer; for example "2" posts 2.
        post(HttpPathConstant.getSmsCodeUrl, body,
                response -> getSmsResultLiveData.setValue(Integer.valueOf(response.getData())),
                response -> getSmsResultLiveData.setValue(SMSCodeType.SMS_TYPE_UNKNOWN));
    }

    public void loginByPwd(String phone, String pwd) {
        JSONObject body = new JSONObject();
        body.put("mobile", phone);
        body.put("password", pwd);
        login(body);
    }

    /**
     * Both login forms go through here. The body must contain "mobile", since that value is saved
     * as the last login user.
     */
    protected void login(JSONObject body) {
        post(HttpPathConstant.loginBySmsOrPwdUrl, body, response -> {
            UserCacheBean.UserInfoBean.getInstance().setUserProfileAfterLogin(response);
            // Saved after the profile is stored and before true is posted, so an observer that
            // sees true finds both already in place.
            SPStaticUtils.put(SPConstant.LAST_LOGIN_USER, body.getString("mobile"));
            loginResultLiveData.setValue(true);
        }, response -> loginResultLiveData.setValue(false));
    }

    /**
     * Shared by SMS login and the registration code check so both send mobile and code under the
     * same keys.
     */
    protected static JSONObject codeBody(String phone, String code) {
        JSONObject body = new JSONObject();
        body.put("mobile", phone);
        body.put("code", code);
        return body;
    }
}
