package com.veldefen.smart.heatpump.vm.webview;

import android.app.Application;

import androidx.annotation.NonNull;

import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * View model of PrivateProtocolActivity, which loads nothing itself.
 */
public class PrivateProtocolViewModel extends BaseViewModel {
    public PrivateProtocolViewModel(@NonNull Application application) {
        super(application);
    }
}
