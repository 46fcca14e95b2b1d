package com.veldefen.smart.heatpump.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * View model of DotReactActivity; the plug-in page needs no request of its own.
 */
public class TeReactViewModel extends BaseViewModel {

    public TeReactViewModel(@NonNull Application application) {
        super(application);
    }
}
