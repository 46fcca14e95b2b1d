package com.veldefen.smart.heatpump.vm.login;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Password login: loginByPwd and getLoginResultLiveData come from LoginBaseViewModel.
 */
public class LoginByPasswordViewModel extends LoginBaseViewModel {
    public LoginByPasswordViewModel(@NonNull Application application) {
        super(application);
    }
}
