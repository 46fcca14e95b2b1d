/*
 * Adds SMS code login and registration-code checking to the shared login logic. loginBySms sends
 * the phone and code through the base login path, so success stores the profile just as password
 * login does. verifyRegisterCode only checks the code and reports the outcome.
 */
package com.veldefen.smart.heatpump.vm.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;

/**
 * SMS login; for an unknown phone, checks the registration code before the password is set.
 */
public class LoginBySmsViewModel extends LoginBaseViewModel {
    /**
     * Set only to true, on success; a failure goes to the message LiveData instead.
     */
    private final MutableLiveData<Boolean> verifyRegisterCodeLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> verifyRegisterCodeFailedLiveData = new MutableLiveData<>();

    public LoginBySmsViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getVerifyRegisterCodeLiveData() {
        return verifyRegisterCodeLiveData;
    }

    public MutableLiveData<String> getVerifyRegisterCodeFailedLiveData() {
        return verifyRegisterCodeFailedLiveData;
    }

    public void loginBySms(String phone, String code) {
        login(codeBody(phone, code));
    }

    public void verifyRegisterCode(String phone, String code) {
        // Sends the same mobile-and-code body as SMS login, but to a separate endpoint; success
        // here neither logs in nor caches anything.
        post(HttpPathConstant.verifyRegisterCodeUrl, codeBody(phone, code),
                response -> verifyRegisterCodeLiveData.setValue(true),
                response -> verifyRegisterCodeFailedLiveData.setValue(response.getMsg()));
    }
}
