package com.veldefen.smart.heatpump.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

/**
 * View model of MineActivity, which loads nothing itself.
 */
public class MineViewModel extends BaseViewModel {
    public MineViewModel(@NonNull Application application) {
        super(application);
    }
}
