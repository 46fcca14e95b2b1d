package com.veldefen.smart.heatpump.vm.login;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Forgotten password: getSMSCode (type 2) and getGetSmsResultLiveData come from LoginBaseViewModel.
 */
public class ForgetPasswordViewModel extends LoginBaseViewModel {
    public ForgetPasswordViewModel(@NonNull Application application) {
        super(application);
    }
}
